package app.extensions

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.hypot

/** Whether [point] lies within [tolerance] of one of the four edges of [rect]. */
fun isOnRectBorder(rect: RectF, point: PointF, tolerance: Float): Boolean {
    val alongX = point.x >= rect.left - tolerance && point.x <= rect.right + tolerance
    val alongY = point.y >= rect.top - tolerance && point.y <= rect.bottom + tolerance
    return (alongY && (abs(point.x - rect.left) <= tolerance || abs(point.x - rect.right) <= tolerance)) ||
        (alongX && (abs(point.y - rect.top) <= tolerance || abs(point.y - rect.bottom) <= tolerance))
}

/** Whether [point] lies within [tolerance] of the segment from [start] to [stop]. */
fun isNearSegment(start: PointF, stop: PointF, point: PointF, tolerance: Float): Boolean {
    val dx = stop.x - start.x
    val dy = stop.y - start.y
    val length2 = dx * dx + dy * dy
    val t = if (length2 == 0f) 0f else (((point.x - start.x) * dx + (point.y - start.y) * dy) / length2).coerceIn(0f, 1f)
    return hypot(point.x - (start.x + t * dx), point.y - (start.y + t * dy)) <= tolerance
}

/** Whether ((x-cx)/rx)² + ((y-cy)/ry)² of [point] falls in [range] (1 is on the outline of the ellipse). */
fun isInsideEllipse(center: PointF, point: PointF, rx: Float, ry: Float, range: ClosedFloatingPointRange<Double>): Boolean {
    val dx = (point.x - center.x) / rx
    val dy = (point.y - center.y) / ry
    return (dx * dx + dy * dy).toDouble() in range
}
