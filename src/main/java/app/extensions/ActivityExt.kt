package app.extensions

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog

/** A bare dialog for this activity; callers set its title and message and show it while work runs. */
fun Activity.loadingDialog(): MaterialDialog = MaterialDialog(this)
