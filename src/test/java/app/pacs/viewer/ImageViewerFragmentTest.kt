package app.pacs.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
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
import app.measure.MeasureGraphic
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailActivity
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.SeriesContainerLayout
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.MagnifierView
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageLayout
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageView
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        TestSupport.waitFor { image.drawable != null && field<Boolean>(viewer, "seriesLoaded") }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    private val info: ImageInfo get() = image.getImageInfo()

    private fun click(id: Int) {
        viewer.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** The screen point of image pixel (x, y). */
    private fun onScreen(x: Float, y: Float): PointF = image.imageMatrix.mapPoint(x, y)

    private fun tools() = tools(layout)

    private fun statistics(box: RectF, matrix: Matrix, ellipse: Boolean) = statistics(series, modality, box, matrix, ellipse)

    companion object {
        /** The measurement tools on [layout], once drawn. */
        fun tools(layout: PacsImageLayout): List<MeasureGraphic> {
            val view = PacsImageLayout.`access$getMeasureToolView$p`(layout)
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            @Suppress("UNCHECKED_CAST")
            return MeasureToolView::class.java.getDeclaredMethod("getTools").apply { isAccessible = true }.invoke(view) as List<MeasureGraphic>
        }

        fun <T> field(owner: Any, name: String): T =
            @Suppress("UNCHECKED_CAST") (owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T)

        /** The label a rectangle or ellipse tool shows for the statistics the stand-in computes over [box] (screen) of the first image. */
        fun statistics(series: PacsData.Series, modality: PacsData.Modality, box: RectF, matrix: Matrix, ellipse: Boolean): String {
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
        TestSupport.waitFor { activity.findViewById<RecyclerView>(R.id.recyclerview_series_list).adapter?.itemCount == 2 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_waiting_dialog).visibility)
        assertEquals("Head 5mm（20）", activity.findViewById<android.widget.TextView>(R.id.textview_series_description).text)
        assertEquals(0, info.index)
        assertEquals(512, info.bitmap!!.width)
        assertEquals(ImageInfo.Window(400, 40), info.window)
    }

    @Test
    fun browsingMovesThroughTheSeriesAndLoadsMissingParts() {
        click(R.id.imageview_previous)
        assertEquals("已经是第一张", ShadowToast.getTextOfLatestToast())
        click(R.id.imageview_next)
        TestSupport.waitFor { info.index == 1 }
        // a drag of 120 px in browse mode moves 12 images on, past the 10 headers of ws_load_series
        touch(layout, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(layout, MotionEvent.ACTION_MOVE, 220f, 100f)
        TestSupport.waitFor { info.index == 13 && info.bitmap != null }
    }

    @Test
    fun aNewWindowGivesANewPicture() {
        val first = info.bitmap!!
        click(R.id.tv_window_setting)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_window_setting)
        TestSupport.waitFor { list.adapter?.itemCount == 5 }
        val adapter = list.adapter as WidthLevelAdapter
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }.itemView.performClick() // 脑窗 80/40
        TestSupport.waitFor { info.bitmap.let { it != null && it !== first } }
        assertEquals(ImageInfo.Window(80, 40), info.window)
        assertFalse(first.sameAs(info.bitmap))
        // dragging in window mode widens the window by widthRatio per pixel
        val preset = info.bitmap!!
        click(R.id.radiobutton_adjust_window)
        touch(layout, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(layout, MotionEvent.ACTION_MOVE, 150f, 100f)
        TestSupport.waitFor { info.bitmap.let { it != null && it !== preset } }
        assertEquals(80 + (50 * info.widthRatio).toInt(), info.window.width)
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
        assertTrue(FloatArray(9).also { image.imageMatrix.getValues(it) }[Matrix.MSCALE_X] < 0)
        click(R.id.tv_invert_color)
        assertTrue(info.isFlipped)
        assertNotNull(image.colorFilter)
        click(R.id.tv_reset)
        assertFalse(info.isFlipped)
        assertEquals(null, image.colorFilter)
        assertEquals(0f, image.imageMatrix.rotationDegrees())
    }

    @Test
    fun measurementsShowTheirValues() {
        click(R.id.tv_length)
        click(R.id.tv_angle)
        assertEquals(listOf("179.20mm", "90.00°"), tools().map { it.getIndicator().text })
        click(R.id.tv_rectangle)
        val rectangle = tools()[2]
        val rectangleLabel = statistics(field(rectangle, "rect"), field(rectangle, "imageMatrix"), false)
        TestSupport.waitFor { tools()[2].getIndicator().text == rectangleLabel }
        click(R.id.tv_round)
        val ellipse = tools()[3]
        val box = ellipse.javaClass.getDeclaredMethod("getShapeRect").apply { isAccessible = true }.invoke(ellipse) as RectF
        val ellipseLabel = statistics(box, field(ellipse, "imageMatrix"), true)
        TestSupport.waitFor { tools()[3].getIndicator().text == ellipseLabel }
        click(R.id.tv_clear)
        assertTrue(tools().isEmpty())
        // the point value under the finger, with the magnifier
        click(R.id.radiobutton_point_line_measurement)
        val magnifier = layout.findViewById<MagnifierView>(R.id.magnifier_view)
        val point = onScreen(256.5f, 256.5f)
        touch(magnifier, MotionEvent.ACTION_DOWN, point.x, point.y)
        touch(magnifier, MotionEvent.ACTION_MOVE, point.x, point.y)
        val expected = Pictures.pixel(series, modality, 0, 256.0, 256.0)
        TestSupport.waitFor { field<Int>(magnifier, "mValue") == expected }
    }

    @Test
    fun theHelpGalleryOpensAndClosesOnATap() {
        click(R.id.tv_help)
        val gallery = controller.get().supportFragmentManager.findFragmentById(R.id.fl_container) as ImageGalleryFragment
        val pager = gallery.requireView() as ViewPager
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
        assertEquals(4, viewer.requireView().findViewById<SeriesContainerLayout>(R.id.layout_series_container).childCount)
    }
}
