/*
 * Helpers for the app's version name, a tablet check, and debug or error logging under the tag
 * "PacsMobile".
 */
package app.extensions

import android.content.Context
import android.util.Log

fun getAppVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/**
 * The smallest width ignores orientation, so a device gives the same answer in portrait and
 * landscape.
 */
fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

fun logObject(any: Any?) {
    Log.d("PacsMobile", any.toString())
}

@JvmOverloads
fun logError(throwable: Throwable, message: String? = null) {
    Log.e("PacsMobile", message ?: throwable.message ?: "error", throwable)
}
