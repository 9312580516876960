/*
 * Drives StudyDetailActivity under Robolectric, with native graphics, against a PacsServer started
 * by TestSupport and signed in as doctor. It checks the image viewer tab end to end: loading,
 * browsing, windows, transforms, measurements, help, layouts, series switching, play, gestures,
 * error display, linked operations and corner text. setUp waits for a drawable and the fragment's
 * private seriesLoaded flag, so each test starts on a loaded first image. tearDown destroys the
 * activity, drains the main looper and stops the server. Private state is read through reflection,
 * and expected labels come from Pictures over the same series data the server serves.
 */
package app.pacs.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.extensions.mapPoint
import app.extensions.rotationDegrees
import app.extensions.transformPoint
import app.local.AppConfig
import app.measure.MeasureGraphic
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailActivity
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.SeriesContainerLayout
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.SeriesLayout
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.CornerInformationView
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.MagnifierView
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageLayout
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageView
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo.CornerInformationPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.PacsData
import stub.PacsServer
import stub.Pictures

/** The image viewer tab of the study detail of study 100001 (CT, 2 series of 20 and 12 images of 512 px) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageViewerFragmentTest {
    private lateinit var server: PacsServer
    private lateinit var controller: ActivityController<StudyDetailActivity>
    private lateinit var viewer: ImageViewerFragment
    private lateinit var layout: PacsImageLayout
    private lateinit var image: PacsImageView
    /**
     * These are getters, not stored values, so each read goes to the server started in setUp.
     */
    private val series get() = server.data().series("100001-1")
    private val modality get() = server.data().modalityOf(server.data().study("100001"))

    @Before
    fun setUp() {
        server = TestSupport.connect()
        TestSupport.signIn("doctor", "doctor123")
        val intent = Intent(RuntimeEnvironment.getApplication(), StudyDetailActivity::class.java)
        controller = Robolectric.buildActivity(StudyDetailActivity::class.java,
            intent.putExtra("CHECK_SERIAL_NUM", "100001").putExtra("DEVICE_TYPE_NAME", "CT")).setup()
        viewer = controller.get().supportFragmentManager.findFragmentByTag("tab0") as ImageViewerFragment
        layout = viewer.requireView().findViewById(R.id.layout_pacs_image_layout)
        image = layout.getPacsImageView()
        // Images arrive asynchronously; without this wait the tests would run before any bitmap or
        // series exists.
        TestSupport.waitFor { image.drawable != null && field<Boolean>(viewer, "seriesLoaded") }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    /**
     * Read afresh on each use, because the view's image info changes whenever the viewer moves to
     * another image.
     */
    private val info: ImageInfo get() = image.getImageInfo()

    /**
     * Idling the main looper runs the work the click posts, so the assertions that follow see its
     * effect.
     */
    private fun click(id: Int) {
        viewer.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same, and the event carries one pointer with no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** A touch of [n] fingers (ids from [firstId]) at (x0, 200) and (x1, 200). */
    private fun fingers(action: Int, n: Int, x0: Float, x1: Float = 0f, firstId: Int = 0) {
        val now = SystemClock.uptimeMillis()
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = firstId + it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = if (it == 0) x0 else x1; y = 200f; pressure = 1f; size = 1f } }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0x1002, 0))
    }

    private fun values(m: Matrix) = FloatArray(9).also { m.getValues(it) }

    /** The screen point of image pixel (x, y). */
    private fun onScreen(x: Float, y: Float): PointF = image.imageMatrix.mapPoint(x, y)

    private fun tools() = tools(layout)

    private fun statistics(box: RectF, matrix: Matrix, ellipse: Boolean) = statistics(series, modality, box, matrix, ellipse)

    companion object {
        /** The measurement tools on [layout], once drawn. */
        fun tools(layout: PacsImageLayout): List<MeasureGraphic> {
            // Reaches the layout's private measure tool view and draws it into a bitmap of its own
            // size. The drawing updates the tools before the private getTools is called by
            // reflection.
            val view = PacsImageLayout.`access$getMeasureToolView$p`(layout)
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            @Suppress("UNCHECKED_CAST")
            return MeasureToolView::class.java.getDeclaredMethod("getTools").apply { isAccessible = true }.invoke(view) as List<MeasureGraphic>
        }

        // getDeclaredField looks only at the owner's own class, so a field declared in a
        // superclass is not found.
        fun <T> field(owner: Any, name: String): T =
            @Suppress("UNCHECKED_CAST") (owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T)

        /** The label a rectangle or ellipse tool shows for the statistics the stand-in computes over [box] (screen) of the first image. */
        fun statistics(series: PacsData.Series, modality: PacsData.Modality, box: RectF, matrix: Matrix, ellipse: Boolean): String {
            // Maps the screen box back through the inverse of the tool's image matrix to image
            // pixels, truncated to ints, and asks Pictures for the statistics of image 0. s holds
            // minimum, maximum, mean and area at indices 0 to 3, as the label template uses them.
            val inverse = Matrix().also { matrix.invert(it) }
            val a = PointF(box.left, box.top).transformPoint(inverse)
            val b = PointF(box.right, box.bottom).transformPoint(inverse)
            val s = Pictures.stats(series, modality, 0, ellipse, a.x.toInt(), a.y.toInt(), b.x.toInt(), b.y.toInt())
            return "最大值：${s[1]}\n最小值：${s[0]}\n平均值：${s[2]}\n面积：${s[3]}mm²"
        }
    }

    @Test
    fun theSeriesLoadAndTheFirstImageShows() {
        val activity = viewer.requireView()
        // The strip fills only after the series list arrives, so it is awaited on its own, apart
        // from setUp's wait.
        TestSupport.waitFor { activity.findViewById<RecyclerView>(R.id.recyclerview_series_list).adapter?.itemCount == 2 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_waiting_dialog).visibility)
        assertEquals("Head 5mm（20）", activity.findViewById<android.widget.TextView>(R.id.textview_series_description).text)
        assertEquals(0, info.index)
        assertEquals(512, info.bitmap!!.width)
        assertEquals(ImageInfo.Window(400, 40), info.window)
    }

    @Test
    fun browsingMovesThroughTheSeriesAndLoadsMissingParts() {
        // On the first image, previous does not move; it only raises the toast checked below.
        click(R.id.imageview_previous)
        assertEquals("已经是第一张", ShadowToast.getTextOfLatestToast())
        click(R.id.imageview_next)
        TestSupport.waitFor { info.index == 1 }
        // a drag of 120 px in browse mode moves 12 images on, past the 10 headers of ws_load_series
        touch(layout, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(layout, MotionEvent.ACTION_MOVE, 220f, 100f)
        // Waiting for the bitmap as well as the index also covers the part request that image 13
        // needs.
        TestSupport.waitFor { info.index == 13 && info.bitmap != null }
    }

    @Test
    fun aNewWindowGivesANewPicture() {
        val first = info.bitmap!!
        click(R.id.tv_window_setting)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_window_setting)
        // The preset dialog's list fills asynchronously, so the five rows are awaited before one
        // is chosen.
        TestSupport.waitFor { list.adapter?.itemCount == 5 }
        val adapter = list.adapter as WidthLevelAdapter
        // A holder for row 0 is created and bound by hand and then clicked, instead of looking for
        // a laid-out child of the list.
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }.itemView.performClick() // 脑窗 80/40
        TestSupport.waitFor { info.bitmap.let { it != null && it !== first } }
        assertEquals(ImageInfo.Window(80, 40), info.window)
        // sameAs compares pixels, so this proves that the new window changed the rendered picture,
        // not only the bitmap object.
        assertFalse(first.sameAs(info.bitmap))
        // dragging in window mode widens the window by widthRatio per 200 pixels
        val preset = info.bitmap!!
        click(R.id.radiobutton_adjust_window)
        touch(layout, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(layout, MotionEvent.ACTION_MOVE, 150f, 100f)
        TestSupport.waitFor { info.bitmap.let { it != null && it !== preset } }
        // A 50 px move adds 50 times widthRatio over 200, truncated by toInt; with a ratio of 8,
        // for example, the width becomes 80 + 2 = 82.
        assertEquals((80 + 50 * info.widthRatio / 200).toInt(), info.window.width)
        assertFalse(preset.sameAs(info.bitmap))
    }

    @Test
    fun rotateMirrorInvertAndReset() {
        click(R.id.tv_rightwards_rotate)
        assertEquals(90f, image.imageMatrix.rotationDegrees())
        assertEquals(Pair("P", "R"), info.getOrientationLabels())
        click(R.id.tv_reset)
        assertTrue(info.matrix.isIdentity)
        click(R.id.tv_horizontal_mirror)
        assertTrue(values(image.imageMatrix)[Matrix.MSCALE_X] < 0)
        click(R.id.tv_invert_color)
        assertTrue(info.isInverted)
        // Inversion is drawn through a colour filter; the reset below removes the filter as well
        // as the rotation and mirror.
        assertNotNull(image.colorFilter)
        click(R.id.tv_reset)
        assertFalse(info.isInverted)
        assertEquals(null, image.colorFilter)
        assertEquals(0f, image.imageMatrix.rotationDegrees())
    }

    @Test
    fun measurementsShowTheirValues() {
        click(R.id.tv_length)
        click(R.id.tv_angle)
        // The length tool spans half the shown image width, as ViewerLogicTest works out for a 400
        // px view. So 179.20 mm is that span times the series' pixel spacing, and the angle tool
        // starts at a right angle.
        assertEquals(listOf("179.20mm", "90.00°"), tools().map { it.getIndicator().text })
        click(R.id.tv_rectangle)
        val rectangle = tools()[2]
        val rectangleLabel = statistics(field(rectangle, "rect"), field(rectangle, "imageMatrix"), false)
        // The statistics label arrives after a request, so it is awaited. The expected text is
        // computed from the tool's own rect and image matrix.
        TestSupport.waitFor { tools()[2].getIndicator().text == rectangleLabel }
        click(R.id.tv_round)
        val ellipse = tools()[3]
        // The ellipse's box comes from its private getShapeRect, not from a rect field.
        val box = ellipse.javaClass.getDeclaredMethod("getShapeRect").apply { isAccessible = true }.invoke(ellipse) as RectF
        val ellipseLabel = statistics(box, field(ellipse, "imageMatrix"), true)
        TestSupport.waitFor { tools()[3].getIndicator().text == ellipseLabel }
        click(R.id.tv_clear)
        // Clear removes all four tools at once.
        assertTrue(tools().isEmpty())
        // the point value under the finger, with the magnifier
        click(R.id.radiobutton_point_line_measurement)
        val magnifier = layout.findViewById<MagnifierView>(R.id.magnifier_view)
        // The half-pixel offset puts the touch at the centre of pixel (256, 256), the pixel whose
        // value is expected.
        val point = onScreen(256.5f, 256.5f)
        touch(magnifier, MotionEvent.ACTION_DOWN, point.x, point.y)
        touch(magnifier, MotionEvent.ACTION_MOVE, point.x, point.y)
        val expected = Pictures.pixel(series, modality, 0, 256.0, 256.0)
        // mValue is the magnifier's private value; it updates only after the move, so it is
        // awaited.
        TestSupport.waitFor { field<Int>(magnifier, "mValue") == expected }
    }

    @Test
    fun theHelpGalleryOpensAndClosesOnATap() {
        click(R.id.tv_help)
        val gallery = controller.get().supportFragmentManager.findFragmentById(R.id.fl_container) as ImageGalleryFragment
        val pager = gallery.requireView() as ViewPager
        // The help gallery has seven pages; tapping the first page removes the gallery fragment
        // and shows the viewer again.
        assertEquals(7, pager.adapter!!.count)
        pager.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(gallery.isAdded)
        assertTrue(viewer.isVisible)
    }

    @Test
    fun theLayoutDialogSplitsTheScreen() {
        click(R.id.tv_image_layout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_two_line_two_screen).performClick()
        val container = viewer.requireView().findViewById<SeriesContainerLayout>(R.id.layout_series_container)
        // The two-by-two choice gives four series boxes.
        assertEquals(4, container.childCount)
        // a tapped box is framed, over the image it holds
        val box = container.getChildAt(0) as SeriesLayout
        // A black child covers the box, so a green pixel at its left edge can only come from the
        // frame drawn over the children.
        box.addView(View(box.context).apply { setBackgroundColor(Color.BLACK) })
        box.performClick()
        // The box is measured and laid out to 100 by 100 by hand, so it has a size to draw at.
        val size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        box.measure(size, size)
        box.layout(0, 0, 100, 100)
        val shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { box.draw(Canvas(it)) }
        assertEquals(box.context.getColor(android.R.color.holo_green_dark), shot.getPixel(0, 50))
    }

    @Test
    fun anotherSeriesOpensFromTheStrip() {
        // a related study's viewer, opened and closed first, hands the strip's taps back
        val related = Robolectric.buildActivity(StudyDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            StudyDetailActivity::class.java).putExtra("CHECK_SERIAL_NUM", "100002").putExtra("DEVICE_TYPE_NAME", "DR")).setup()
        // The related viewer is destroyed only after its series have loaded, which exercises the
        // hand-back described above.
        TestSupport.waitFor { field<Boolean>(related.get().supportFragmentManager.findFragmentByTag("tab0")!!, "seriesLoaded") }
        related.pause().stop().destroy()
        val list = viewer.requireView().findViewById<RecyclerView>(R.id.recyclerview_series_list)
        TestSupport.waitFor { list.adapter?.itemCount == 2 }
        val adapter = list.adapter as SeriesAdapter
        val items = (0..1).map { i -> adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, i) }.itemView }
        assertEquals(listOf(true, false), items.map { it.background != null }) // the open series is outlined
        // Tapping the second row switches to the series Head Bone, whose 12 images the description
        // then shows.
        items[1].performClick()
        TestSupport.waitFor { info.seriesDescription == "Head Bone" && info.bitmap != null }
        assertEquals("Head Bone（12）", viewer.requireView().findViewById<android.widget.TextView>(R.id.textview_series_description).text)
    }

    @Test
    fun playStepsThroughTheImagesUntilPaused() {
        click(R.id.checkbox_play)
        // Play advances without any input; reaching index 2 shows at least two steps were taken.
        TestSupport.waitFor { info.index >= 2 }
        click(R.id.checkbox_play)
        val paused = info.index
        // A real sleep of 1.2 s followed by idling the looper: any step still scheduled would run
        // here and change the index.
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(paused, info.index)
    }

    @Test
    fun aDragMovesAndAPinchZooms() {
        click(R.id.radiobutton_move)
        val before = values(image.imageMatrix)
        touch(layout, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(layout, MotionEvent.ACTION_MOVE, 150f, 130f)
        touch(layout, MotionEvent.ACTION_UP, 150f, 130f)
        // In move mode a drag translates by exactly the finger's offset: 150 − 100 = 50 in x and
        // 130 − 100 = 30 in y.
        assertEquals(50f, values(image.imageMatrix)[Matrix.MTRANS_X] - before[Matrix.MTRANS_X])
        assertEquals(30f, values(image.imageMatrix)[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y])
        fingers(MotionEvent.ACTION_DOWN, 1, 100f)
        // The second finger goes down as pointer index 1, which is encoded in the action bits.
        fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100f, 200f)
        // Five moves spread the fingers from 100 px apart (100 and 200) to 200 px apart (50 and
        // 250), so the pinch zooms in.
        for (i in 1..5) fingers(MotionEvent.ACTION_MOVE, 2, 100f - 10 * i, 200f + 10 * i)
        assertTrue(image.getScale() > 1.05f)
        assertTrue(values(image.imageMatrix)[Matrix.MSCALE_X] > before[Matrix.MSCALE_X])
        // the first finger lifts: the drag goes on from where the other finger is
        fingers(MotionEvent.ACTION_POINTER_UP, 2, 50f, 250f)
        val lifted = values(image.imageMatrix)
        // The remaining finger, id 1, was last at 250 and now moves to 280. The image therefore
        // moves 30 px, not a jump from the lifted finger's 50.
        fingers(MotionEvent.ACTION_MOVE, 1, 280f, firstId = 1)
        assertEquals(30f, values(image.imageMatrix)[Matrix.MTRANS_X] - lifted[Matrix.MTRANS_X], 0.01f)
    }

    @Test
    fun anErrorHeldWhenTheViewerIsMadeAgainIsShown() {
        // the patient request fails (nothing listens at the saved port); the viewer made again by a rotation meets the error
        val intent = controller.get().intent
        controller.pause().stop().destroy()
        AppConfig.getInstance().saveConnection("TEST", RequestSecurityType.NONE, "127.0.0.1", "1", System.currentTimeMillis() + 86_400_000L)
        controller = Robolectric.buildActivity(StudyDetailActivity::class.java, intent).setup()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "无法连接服务器" }
        // Recreation builds a new fragment. It must show the held error, with the waiting overlay
        // hidden, through the toast checked below.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val again = controller.get().supportFragmentManager.findFragmentByTag("tab0") as ImageViewerFragment
        assertEquals(View.GONE, again.requireView().findViewById<View>(R.id.rl_waiting_dialog).visibility)
        assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun operationsApplyToTheWholeSeriesUntilUnlinked() {
        // Operations are linked by default, so this rotation of image 0 is kept when image 1
        // shows.
        click(R.id.tv_rightwards_rotate)
        click(R.id.imageview_next)
        TestSupport.waitFor { info.index == 1 && info.bitmap != null }
        assertEquals(90f, image.imageMatrix.rotationDegrees())
        // After the toggle, the second rotation applies only to image 1. Image 2 keeps the 90° it
        // received while operations were linked.
        click(R.id.tv_sequence_manipulation)
        click(R.id.tv_rightwards_rotate)
        click(R.id.imageview_next)
        TestSupport.waitFor { info.index == 2 && info.bitmap != null }
        assertEquals(90f, image.imageMatrix.rotationDegrees())
    }

    @Test
    fun theCornersDescribeTheImageAsShown() {
        val view = layout.findViewById<CornerInformationView>(R.id.corner_info)
        // Read on each call, since the view rebuilds its map as the image changes.
        val corner = { field<Map<CornerInformationPosition, List<String>>>(view, "cornerInfo") }
        assertEquals(listOf("Head 5mm", "1/2", "im:1"), corner()[CornerInformationPosition.TOP_LEFT])
        val zoom = corner()[CornerInformationPosition.BOTTOM_RIGHT]!![0]
        // The zoom text is only checked to be non-zero here; its exact value is not fixed.
        assertNotEquals("0.0%", zoom)
        assertEquals(listOf(zoom, "W:400", "L:40", "512X512"), corner()[CornerInformationPosition.BOTTOM_RIGHT])
        click(R.id.tv_horizontal_mirror)
        // A horizontal mirror alone puts L at the left, as ViewerLogicTest also works out.
        assertEquals(listOf("L"), corner()[CornerInformationPosition.LEFT])
        click(R.id.tv_rightwards_rotate)
        assertEquals(listOf(info.getOrientationLabels().second), corner()[CornerInformationPosition.TOP])
        // The rotation and the mirror leave the zoom text unchanged.
        assertEquals(zoom, corner()[CornerInformationPosition.BOTTOM_RIGHT]!![0])
    }
}
