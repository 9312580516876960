/*
 * Reusable error callback that logs any Throwable with the text "error".
 */
package app.pacs.viewer

import app.extensions.logError

internal object ErrorLogLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        logError(it, "error")
    }
}
