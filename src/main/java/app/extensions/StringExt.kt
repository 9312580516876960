package app.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.security.MessageDigest

fun base64ToBitmap(base64: String): Bitmap {
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/** Runs [block] with the string when it has text. */
fun ifNotBlankThen(text: String?, block: (String) -> Unit) {
    if (!text.isNullOrBlank()) block(text)
}

/** The MD5 digest of the UTF-8 bytes, in lower-case hex. */
fun String.md5(): String = MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
