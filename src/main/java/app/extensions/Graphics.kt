package app.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.atan2
import kotlin.math.roundToInt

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

/** A new point: this one mapped by [matrix]. */
fun PointF.transformPoint(matrix: Matrix): PointF = matrix.mapPoint(x, y)

fun Matrix.mapPoint(x: Float, y: Float): PointF = floatArrayOf(x, y).let { mapPoints(it); PointF(it[0], it[1]) }

/** The rotation of this matrix in whole degrees, 0 until 360. */
fun Matrix.rotationDegrees(): Float {
    val v = FloatArray(9).also { getValues(it) }
    return ((Math.toDegrees(atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]).toDouble()).roundToInt() + 360) % 360).toFloat()
}

/** The square of half-side [radius] around this point. */
fun PointF.toRectF(radius: Float): RectF = RectF(x - radius, y - radius, x + radius, y + radius)

fun RectF.containsPoint(point: PointF): Boolean = contains(point.x, point.y)

fun Canvas.drawCircle(center: PointF, radius: Float, paint: Paint) = drawCircle(center.x, center.y, radius, paint)

fun Canvas.drawLine(start: PointF, stop: PointF, paint: Paint) = drawLine(start.x, start.y, stop.x, stop.y, paint)
