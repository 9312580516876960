package app.extensions

import android.graphics.Canvas
import android.text.StaticLayout

/** Draws the layout with its top-left corner at (x, y). */
fun StaticLayout.draw(canvas: Canvas, x: Float, y: Float) {
    canvas.save()
    canvas.translate(x, y)
    draw(canvas)
    canvas.restore()
}
