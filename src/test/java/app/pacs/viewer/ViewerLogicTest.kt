/*
 * Exercises the viewer's logic under Robolectric without an activity. It covers Series navigation
 * and part requests, series-wide operations with the sequence-manipulation toggle, ImageInfo
 * orientation labels, the matrix and hit-test helpers, and MeasureToolView's first tools and
 * dragging. The Series tests set images to a list of parts whose slots start as null and insert
 * headers. They record every callback into one list, so the order of part requests and shown
 * images can be asserted.
 */
package app.pacs.viewer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import app.extensions.isInsideEllipse
import app.extensions.isNearSegment
import app.extensions.isOnRectBorder
import app.extensions.mapPoint
import app.extensions.rotationDegrees
import app.measure.MeasureGraphic
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.Series
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the viewer's jobs rest on: series navigation and parts, linked operations, geometry, hit tests. */
@RunWith(RobolectricTestRunner::class)
class ViewerLogicTest {

    /**
     * Builds a header whose part number equals its index, with a starting window of 400/40.
     */
    private fun image(index: Int, position: Int = 0) =
        ImageInfo(index = index, phyPos = index, position = position, windowWidth = 400.0, windowCenter = 40.0)

    @Test
    fun seriesNavigationWalksThePartsAndAsksForTheMissingOnes() {
        // Three parts of sizes 1, 2 and 1, all slots empty. Only image 0 is inserted, so each
        // forward step below lands on a missing slot.
        val series = Series().apply { images = arrayListOf(arrayListOf<ImageInfo?>(null), arrayListOf(null, null), arrayListOf(null)) }
        val first = image(0)
        series.insert(arrayListOf(first)) {}
        assertEquals(ImageInfo.Window(400, 40), first.window)
        val asked = mutableListOf<Any?>()
        // part records (part, index within the part, part size) for a missing image; shown records
        // the image shown, or null when nothing moves.
        val part = { p: Int, i: Int, size: Int -> asked.add(listOf(p, i, size)); Unit }
        val shown = { info: ImageInfo? -> asked.add(info); Unit }
        repeat(4) { series.moveForward(1, false, part, shown) }
        // the second slot of part 1 is asked for by its own index; at the end nothing moves
        assertEquals(listOf(listOf(1, 0, 2), listOf(1, 1, 2), listOf(2, 0, 1), null), asked)
        asked.clear()
        // With the flag true, forward from the last image wraps to image 0, which is present, so
        // it is shown. Backward without the flag stays at 0 and reports null. Backward 2 with the
        // flag wraps to image 2, which is slot 1 of part 1.
        series.moveForward(1, true, part, shown)
        series.moveBackward(1, false, part, shown)
        series.moveBackward(2, true, part, shown)
        // back by more than the index and the whole series: it wraps to the last image
        series.moveBackward(7, true, part, shown)
        assertEquals(listOf(first, null, listOf(1, 1, 2), listOf(2, 0, 1)), asked)
    }

    @Test
    fun linkedOperationsReachEveryImageOnlyWhileSequenceManipulationIsOn() {
        val series = Series().apply { images = arrayListOf(arrayListOf<ImageInfo?>(null), arrayListOf(null)) }
        val (a, b) = image(0) to image(1)
        series.insert(arrayListOf(a, b)) {}
        // Before any toggle, the window and the inversion spread to every image of the series.
        series.applyWindow(a, ImageInfo.Window(80, 30))
        series.toggleInvert(a)
        assertEquals(listOf(ImageInfo.Window(80, 30), ImageInfo.Window(80, 30)), listOf(a.window, b.window))
        assertTrue(a.isInverted && b.isInverted)
        // One toggle turns linking off. Afterwards a window and a reset touch only their own
        // image, and the reset returns b to its header window 400/40 without inversion.
        series.toggleSequenceManipulation()
        series.applyWindow(a, ImageInfo.Window(1500, -600))
        series.resetImage(b)
        assertEquals(listOf(ImageInfo.Window(1500, -600), ImageInfo.Window(400, 40)), listOf(a.window, b.window))
        assertTrue(a.isInverted && !b.isInverted)
    }

    @Test
    fun orientationLabelsFollowRotationsAndMirrors() {
        // With an identity matrix, left = (c·column − d·row)/det = −row = (−1, 0, 0), giving R. Up
        // = (b·row − a·column)/det = −column = (0, −1, 0), giving A.
        val axial = ImageInfo(imageOrientationPatient = listOf(1.0, 0.0, 0.0, 0.0, 1.0, 0.0))
        assertEquals(Pair("R", "A"), axial.getOrientationLabels())
        // A 90° rotation gives a = d = 0, b = −1, c = 1 and det = 1. Left becomes the column (0,
        // 1, 0), giving P; up becomes −row (−1, 0, 0), giving R.
        axial.matrix.postRotate(90f, 256f, 256f)
        assertEquals(Pair("P", "R"), axial.getOrientationLabels())
        axial.matrix.reset()
        // Scale −1 gives a = −1, d = 1 and det = −1. Left becomes +row, giving L, while up stays
        // −column, giving A.
        axial.matrix.postScale(-1f, 1f, 256f, 256f)
        assertEquals(Pair("L", "A"), axial.getOrientationLabels())
        // Left = −row = (−0.8, −0.6, 0): R weighs 0.8 and A weighs 0.6, so the stronger letter
        // comes first as RA. Up = −column = (0, 0, 1), giving H.
        val oblique = ImageInfo(imageOrientationPatient = listOf(0.8, 0.6, 0.0, 0.0, 0.0, -1.0))
        assertEquals(Pair("RA", "H"), oblique.getOrientationLabels())
    }

    @Test
    fun geometryAndHitTests() {
        // For these inputs the result lies in 0 to 360: −90 reads as 270 and 360 reads as 0.
        assertEquals(listOf(90f, 270f, 0f), listOf(90f, -90f, 360f).map { Matrix().apply { setRotate(it) }.rotationDegrees() })
        // A 90° rotation maps (x, y) to (−y, x), so (10, 20) becomes (−20, 10). Rounding absorbs
        // the float error of sin and cos.
        assertEquals(PointF(-20f, 10f), Matrix().apply { setRotate(90f) }.mapPoint(10f, 20f).let { PointF(Math.round(it.x).toFloat(), Math.round(it.y).toFloat()) })
        val rect = RectF(0f, 0f, 100f, 50f)
        // With a tolerance of 5, a point 3 px outside the right edge counts as on the border; the
        // centre and a point 10 px below do not.
        assertTrue(isOnRectBorder(rect, PointF(103f, 25f), 5f))
        assertFalse(isOnRectBorder(rect, PointF(50f, 25f), 5f))
        assertFalse(isOnRectBorder(rect, PointF(50f, 60f), 5f))
        // A point 4 px off the middle of the segment is near it. One 6 px beyond its end is not,
        // so the distance is measured to the segment, not to the whole line.
        assertTrue(isNearSegment(PointF(0f, 0f), PointF(100f, 0f), PointF(50f, 4f), 5f))
        assertFalse(isNearSegment(PointF(0f, 0f), PointF(100f, 0f), PointF(106f, 0f), 5f))
        assertTrue(isInsideEllipse(PointF(0f, 0f), PointF(0f, 20f), 40f, 20f, 0.8..1.2))
        assertFalse(isInsideEllipse(PointF(0f, 0f), PointF(0f, 0f), 40f, 20f, 0.8..1.2))
    }

    @Test
    fun measurementToolsStartInTheMiddleAndFollowTheFinger() {
        val view = MeasureToolView(RuntimeEnvironment.getApplication(), null).apply { setToolTouchListener { } }
        @Suppress("UNCHECKED_CAST")
        val tools = MeasureToolView::class.java.getDeclaredMethod("getTools").apply { isAccessible = true }.invoke(view) as List<MeasureGraphic>
        fun event(action: Int, x: Float, y: Float) = MotionEvent.obtain(0, 0, action, x, y, 0)
        val shown = RectF(0f, 0f, 400f, 400f)
        // the length runs from x 100 to 300 at mid-height: 200 pixels of 0.5 mm
        view.addDistanceTool(shown, Matrix(), 0.5)
        assertEquals("100.00mm", tools[0].getIndicator().text)
        // A down 2 px from the line hits the tool; a down 150 px below it does not.
        assertTrue(tools[0].hitTest(event(MotionEvent.ACTION_DOWN, 150f, 202f)))
        assertFalse(tools[0].hitTest(event(MotionEvent.ACTION_DOWN, 150f, 350f)))
        view.clearTools()
        // the angle starts at 90°; its right arm end is dragged up in small steps until the arms are 45° apart
        view.addAngleTool(shown, Matrix())
        assertEquals("90.00°", tools[0].getIndicator().text)
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300f, 200f))
        for (y in 190 downTo 100 step 10) view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300f, y.toFloat()))
        // The label is read after a draw, which brings the indicator up to date with the dragged
        // arm.
        view.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
        assertEquals("45.00°", tools[0].getIndicator().text)
    }
}
