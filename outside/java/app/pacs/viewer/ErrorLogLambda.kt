package app.pacs.viewer

import extensions.logError

internal object ErrorLogLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.logError("error")
    }
}
