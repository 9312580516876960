/*
 * Short toasts from a string, a string resource or a fragment.
 */
package app.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun showMessageToast(context: Context, message: String?) {
    // A null message shows an empty toast instead of failing.
    Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
}

fun showFragmentMessage(fragment: Fragment, message: String?) {
    // Does nothing when the fragment has no context, as when it is detached.
    fragment.context?.let { showMessageToast(it, message) }
}

fun Context.showToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
