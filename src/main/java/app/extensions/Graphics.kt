package app.extensions

import android.graphics.Bitmap
import android.graphics.Canvas

/** Stacks the bitmaps top to bottom; null when there are none. */
fun verticalConcat(bitmaps: List<Bitmap>): Bitmap? {
    if (bitmaps.isEmpty()) return null
    val result = Bitmap.createBitmap(bitmaps.maxOf { it.width }, bitmaps.sumOf { it.height }, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    var top = 0f
    for (bitmap in bitmaps) {
        canvas.drawBitmap(bitmap, 0f, top, null)
        top += bitmap.height
    }
    return result
}
