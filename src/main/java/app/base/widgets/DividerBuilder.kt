/*
 * Collects divider settings through setters, then turns them into an ItemDecoration that reserves
 * space after chosen rows and paints a rectangle in that space. create applies a configuration
 * block and decorates every row, while build takes a predicate on the adapter position. The
 * decoration reads orientation, margin and size from the builder each time it lays out or draws,
 * but the paint color is fixed when build runs.
 */
package app.base.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Builds the item decoration that draws a line (or leaves a gap) between a list's rows. */
class DividerBuilder {
    private var orientation = RecyclerView.VERTICAL
    /**
     * Transparent by default, so a divider built without a color only leaves a gap.
     */
    private var color = Color.TRANSPARENT
    private var margin = 0
    /**
     * Thickness in pixels of both the reserved gap and the painted line.
     */
    private var size = 1

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setMargin(margin: Int) {
        this.margin = margin
    }

    fun setSize(size: Int) {
        this.size = size
    }

    /** A divider after every row, configured by [config]. */
    fun create(config: DividerBuilder.() -> Unit): RecyclerView.ItemDecoration {
        config()
        return build { true }
    }

    /** A divider after each row whose position [showAfter] accepts. */
    fun build(showAfter: (Int) -> Boolean): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        private val paint = Paint().also { it.color = color }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A view being removed reports NO_POSITION (-1), and the predicate then decides with
            // -1.
            if (!showAfter(parent.getChildAdapterPosition(view))) return
            // Vertical lists get space below the row and horizontal lists get it to the right. For
            // example, size 2 adds 2 px under each accepted row.
            if (orientation == RecyclerView.VERTICAL) outRect.bottom = size else outRect.right = size
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (!showAfter(parent.getChildAdapterPosition(child))) continue
                if (orientation == RecyclerView.VERTICAL) {
                    // The rectangle spans the row's width less margin on each side and fills the
                    // offset just below the row. A child with left 0, right 100 and bottom 50,
                    // with margin 16 and size 2, gets (16, 50, 84, 52).
                    c.drawRect((child.left + margin).toFloat(), child.bottom.toFloat(),
                        (child.right - margin).toFloat(), (child.bottom + size).toFloat(), paint)
                } else {
                    c.drawRect(child.right.toFloat(), (child.top + margin).toFloat(),
                        (child.right + size).toFloat(), (child.bottom - margin).toFloat(), paint)
                }
            }
        }
    }
}
