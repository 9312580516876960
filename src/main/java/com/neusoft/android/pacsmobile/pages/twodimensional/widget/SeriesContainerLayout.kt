/*
 * Builds split-screen arrangements of SeriesLayout tiles inside a ConstraintLayout. setStructure
 * is the single entry point: it clears the children, calls one layoutX method and then wires click
 * handling. Each layoutX method creates coloured tiles, gives them generated ids, adds them, and
 * only then builds a fresh ConstraintSet and applies it. The ids must exist before any constraint
 * refers to them. mSpace is the gap between neighbouring tiles, and a tap on any tile moves focus
 * to it.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.neusoft.android.pacsmobile.utils.DensityUtils

class SeriesContainerLayout : ConstraintLayout {

    /**
     * Computed lazily from context on first use and then reused by every layout method as the
     * gutter between tiles.
     */
    private val mSpace: Int by lazy { DensityUtils.dp2px(context, 2) }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Green border paint; it is created but not stored
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, android.R.color.holo_green_dark)
            strokeWidth = DensityUtils.dp2px(this@SeriesContainerLayout.context, 2).toFloat()
            style = Paint.Style.STROKE
        }
    }

    /**
     * 1+1分屏
     */
    private fun layoutOneOne() {
        // Single tile with no ConstraintSet, so no constraints are set on it.
        val box = SeriesLayout(context)
        box.setBackgroundColor(Color.RED)
        addView(box)
    }

    /**
     * 1+2分屏
     */
    private fun layoutOneTwo() {
        val box1 = SeriesLayout(context)
        box1.setBackgroundColor(Color.RED)
        box1.id = View.generateViewId()
        val box2 = SeriesLayout(context)
        box2.setBackgroundColor(Color.BLUE)
        box2.id = View.generateViewId()
        addView(box1)
        addView(box2)
        ConstraintSet().run {
            // A width of 0 means match-constraint, so the chain weights below decide the width.
            // The heights wrap content.
            constrainWidth(box1.id, 0)
            constrainHeight(box1.id, ConstraintSet.WRAP_CONTENT)
            // This start margin is the only gutter between the two columns.
            setMargin(box2.id, ConstraintSet.START, mSpace)
            constrainWidth(box2.id, 0)
            constrainHeight(box2.id, ConstraintSet.WRAP_CONTENT)

            // The spread chain with weights 1:1 splits the width. Example: with a 1000 px parent
            // and mSpace of 4 px, each tile gets (1000 - 4) / 2 = 498 px.
            createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                intArrayOf(box1.id, box2.id),
                floatArrayOf(1f, 1f),
                ConstraintSet.CHAIN_SPREAD
            )
            applyTo(this@SeriesContainerLayout)
        }
    }

    /**
     * 2+1分屏
     */
    private fun layoutTwoOne() {
        val box1 = SeriesLayout(context)
        box1.setBackgroundColor(Color.RED)
        box1.id = View.generateViewId()
        val box2 = SeriesLayout(context)
        box2.setBackgroundColor(Color.BLUE)
        box2.id = View.generateViewId()
        addView(box1)
        addView(box2)
        ConstraintSet().run {
            // The tiles wrap their width horizontally and use match-constraint vertically. The
            // TOP/BOTTOM connections below make them share the height.
            constrainWidth(box1.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(box1.id, 0)
            constrainWidth(box2.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(box2.id, 0)

            connect(box1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            // box1.BOTTOM to box2.TOP and box2.TOP to box1.BOTTOM link the two tiles both ways.
            // This forms a vertical chain, so both tiles fill the parent height between them.
            connect(box1.id, ConstraintSet.BOTTOM, box2.id, ConstraintSet.TOP)
            connect(box1.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(box1.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // The top margin on box2 is the horizontal gutter between the rows.
            setMargin(box2.id, ConstraintSet.TOP, mSpace)
            connect(box2.id, ConstraintSet.TOP, box1.id, ConstraintSet.BOTTOM)
            connect(box2.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(box2.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(box2.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            applyTo(this@SeriesContainerLayout)
        }
    }

    /**
     * 1+3分屏
     */
    private fun layoutOneThree() {
        val box1 = SeriesLayout(context)
        box1.setBackgroundColor(Color.RED)
        box1.id = View.generateViewId()
        val box2 = SeriesLayout(context)
        box2.setBackgroundColor(Color.BLUE)
        box2.id = View.generateViewId()
        val box3 = SeriesLayout(context)
        box3.setBackgroundColor(Color.GREEN)
        box3.id = View.generateViewId()
        addView(box1)
        addView(box2)
        addView(box3)
        ConstraintSet().run {
            constrainWidth(box1.id, 0)
            constrainHeight(box1.id, ConstraintSet.WRAP_CONTENT)
            setMargin(box2.id, ConstraintSet.START, mSpace)
            setMargin(box2.id, ConstraintSet.END, mSpace)
            constrainWidth(box2.id, 0)
            constrainHeight(box2.id, ConstraintSet.WRAP_CONTENT)
            constrainWidth(box3.id, 0)
            constrainHeight(box3.id, ConstraintSet.WRAP_CONTENT)

            // Three equal-weight columns. box2 carries both side margins, so with a 1000 px parent
            // and a 4 px mSpace each column gets (1000 - 8) / 3 ≈ 330.7 px.
            createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                intArrayOf(box1.id, box2.id, box3.id),
                floatArrayOf(1f, 1f, 1f),
                ConstraintSet.CHAIN_SPREAD
            )
            applyTo(this@SeriesContainerLayout)
        }
    }

    /**
     * 3+1分屏
     */
    private fun layoutThreeOne() {
        val box1 = SeriesLayout(context)
        box1.setBackgroundColor(Color.RED)
        box1.id = View.generateViewId()
        val box2 = SeriesLayout(context)
        box2.setBackgroundColor(Color.BLUE)
        box2.id = View.generateViewId()
        val box3 = SeriesLayout(context)
        box3.setBackgroundColor(Color.GREEN)
        box3.id = View.generateViewId()
        addView(box1)
        addView(box2)
        addView(box3)
        ConstraintSet().run {
            // All sizes are match-constraint, so each tile spans the full width and gets one third
            // of the height from the vertical chain built below.
            constrainWidth(box1.id, 0)
            constrainHeight(box1.id, 0)

            constrainWidth(box2.id, 0)
            constrainHeight(box2.id, 0)

            constrainWidth(box3.id, 0)
            constrainHeight(box3.id, 0)

            connect(box1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(box1.id, ConstraintSet.BOTTOM, box2.id, ConstraintSet.TOP)
            connect(box1.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(box1.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            setMargin(box2.id, ConstraintSet.TOP, mSpace)
            connect(box2.id, ConstraintSet.TOP, box1.id, ConstraintSet.BOTTOM)
            connect(box2.id, ConstraintSet.BOTTOM, box3.id, ConstraintSet.TOP)
            connect(box2.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(box2.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // box2 also gets a bottom margin, so both gutters sit around the middle tile.
            setMargin(box2.id, ConstraintSet.BOTTOM, mSpace)
            connect(box3.id, ConstraintSet.TOP, box2.id, ConstraintSet.BOTTOM)
            connect(box3.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(box3.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(box3.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            applyTo(this@SeriesContainerLayout)
        }
    }

    /**
     * 2+2分屏
     */
    private fun layoutTwoTwo() {
        val box1 = SeriesLayout(context)
        box1.setBackgroundColor(Color.RED)
        box1.id = View.generateViewId()

        val box2 = SeriesLayout(context)
        box2.setBackgroundColor(Color.BLUE)
        box2.id = View.generateViewId()

        val box3 = SeriesLayout(context)
        box3.setBackgroundColor(Color.GREEN)
        box3.id = View.generateViewId()

        val box4 = SeriesLayout(context)
        box4.setBackgroundColor(Color.YELLOW)
        box4.id = View.generateViewId()

        addView(box1)
        addView(box2)
        addView(box3)
        addView(box4)

        ConstraintSet().run {
            // Each tile is match-constraint in both directions. This makes a 2×2 grid: box1/box2
            // on top, box3/box4 below, and every row and column linked both ways.
            constrainWidth(box1.id, 0)
            constrainHeight(box1.id, 0)
            constrainWidth(box2.id, 0)
            constrainHeight(box2.id, 0)

            constrainWidth(box3.id, 0)
            constrainHeight(box3.id, 0)
            constrainWidth(box4.id, 0)
            constrainHeight(box4.id, 0)

            connect(box1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(box1.id, ConstraintSet.BOTTOM, box3.id, ConstraintSet.TOP)
            connect(box1.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(box1.id, ConstraintSet.END, box2.id, ConstraintSet.START)


            connect(box2.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(box2.id, ConstraintSet.BOTTOM, box4.id, ConstraintSet.TOP)
            // The margin on this connect is the vertical gutter of the top row. box4 repeats it
            // for the bottom row.
            connect(box2.id, ConstraintSet.START, box1.id, ConstraintSet.END, mSpace)
            connect(box2.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // The top margins on box3 and box4 form the horizontal gutter. Example: a 1000×800
            // parent with a 4 px mSpace gives cells of 498×398 px.
            connect(box3.id, ConstraintSet.TOP, box1.id, ConstraintSet.BOTTOM, mSpace)
            connect(box3.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(box3.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(box3.id, ConstraintSet.END, box4.id, ConstraintSet.START)

            connect(box4.id, ConstraintSet.TOP, box2.id, ConstraintSet.BOTTOM, mSpace)
            connect(box4.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(box4.id, ConstraintSet.START, box3.id, ConstraintSet.END, mSpace)
            connect(box4.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            applyTo(this@SeriesContainerLayout)
        }
    }

    /**
     * Replaces whatever arrangement is present. Call it again to switch modes, because the old
     * tiles and their listeners are discarded.
     */
    fun setStructure(structure: SeriesLayoutMode) {
        if (childCount > 0) {
            removeAllViews()
        }
        // Any mode not listed here leaves the container empty, and then the loop below attaches no
        // listeners.
        when (structure) {
            SeriesLayoutMode.ONE_ONE -> layoutOneOne()
            SeriesLayoutMode.ONE_TWO -> layoutOneTwo()
            SeriesLayoutMode.TWO_ONE -> layoutTwoOne()
            SeriesLayoutMode.TWO_TWO -> layoutTwoTwo()
            SeriesLayoutMode.ONE_THREE -> layoutOneThree()
            SeriesLayoutMode.THREE_ONE -> layoutThreeOne()
            else -> Unit
        }
        var pos = 0
        // childCount is read after the layout method has run, so it counts only the new tiles.
        val total = childCount
        while (pos < total) {
            // Inside the lambda, this is the container and it is the tapped tile.
            getChildAt(pos++).setOnClickListener {
                onSeriesClicked(this, it)
            }
        }
    }

    companion object {
        // 激活/反激活分屏
        private fun onSeriesClicked(parent: SeriesContainerLayout, view: View) {
            // Clears focus on every child before focusing the tapped one, so at most one tile is
            // focused. Every child must be a SeriesLayout, or the cast throws.
            var pos = 0
            val total = parent.childCount
            while (pos < total) {
                (parent.getChildAt(pos++) as SeriesLayout).setFocus(false)
            }
            (view as SeriesLayout).setFocus(true)
        }
    }
}
