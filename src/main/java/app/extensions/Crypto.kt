package app.extensions

import android.util.Base64

// The host exchanged with the licence server. The app's real cipher is unknown: plain Base64 stands in (reversible, keyless).
fun encryptString(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

fun decryptString(text: String?): String = String(Base64.decode(text ?: "", Base64.NO_WRAP))
