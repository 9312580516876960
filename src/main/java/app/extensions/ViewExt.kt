/*
 * View helpers: trimmed EditText text, null-tolerant append, visibility from a Boolean, drawer
 * toggling, and resource lookups through the view's context.
 */
package app.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The text is trimmed, so a field holding only spaces counts as empty in isEmpty.
 */
fun EditText.getTextString(): String = text.toString().trim()

fun EditText.isEmpty(): Boolean = getTextString().isEmpty()

fun TextView.appendText(text: CharSequence?) = append(text ?: "")

fun TextView.clearText() {
    text = ""
}

/**
 * false gives GONE, not INVISIBLE, so a hidden view also gives up its layout space.
 */
fun Boolean.visibilityOf(): Int = if (this) View.VISIBLE else View.GONE

fun ImageView.loadBitmap(bitmap: Bitmap) = setImageBitmap(bitmap)

/**
 * Opens the drawer at gravity when it is closed, and closes it when it is open.
 */
fun DrawerLayout.toggleDrawer(gravity: Int) =
    if (isDrawerOpen(gravity)) closeDrawer(gravity) else openDrawer(gravity)

fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun View.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
