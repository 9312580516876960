package app.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

fun base64ToBitmap(base64: String): Bitmap {
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/** Runs [block] with the string when it has text. */
fun ifNotBlankThen(text: String?, block: (String) -> Unit) {
    if (!text.isNullOrBlank()) block(text)
}

