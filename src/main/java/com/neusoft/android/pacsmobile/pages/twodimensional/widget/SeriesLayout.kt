/*
 * Wraps one box of the split screen and draws a green 2dp frame around it while it has the focus.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.neusoft.android.pacsmobile.utils.DensityUtils

/** One box of the split screen; the focused box has a green frame. */
class SeriesLayout(context: Context) : FrameLayout(context) {
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.holo_green_dark)
        strokeWidth = DensityUtils.dp2px(context, 2).toFloat()
        style = Paint.Style.STROKE
    }
    private var focused = false

    init {
        setWillNotDraw(false)
    }

    fun setFocus(focus: Boolean) {
        focused = focus
        // Redraws so the frame appears or disappears at once.
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children, so the frame lies over the image in the box.
        if (focused) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), framePaint)
    }
}
