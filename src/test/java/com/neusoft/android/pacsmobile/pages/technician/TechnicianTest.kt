/*
 * Robolectric tests of the technician tab on the home page: the worklist, the application form it
 * opens, check-in, and the consent photo gallery with its upload and browsing. openForm signs in
 * the tech user, saves the technician feature, selects the tab and taps a worklist row. The nav
 * and page properties then follow the NavHostFragment tagged bottomNavigation#1 to its current
 * fragment's view. Photos reach the gallery through the picker's result callback. Uploads are
 * checked against the attachments the server holds for each study.
 */
package com.neusoft.android.pacsmobile.pages.technician

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentRepository
import app.attachment.AttachmentViewModel
import app.local.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The home page's technician tab: worklist, application form, check-in, consent photos (stand-in server, user tech). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class TechnicianTest {
    private val server = TestSupport.connect()
    private lateinit var host: HomePageActivity

    @After
    fun stop() = server.shutdown()

    /**
     * A getter, so it is read anew on each use as the test navigates.
     */
    private val nav get() = (host.supportFragmentManager.findFragmentByTag("bottomNavigation#1") as NavHostFragment).navController
    /**
     * The primary navigation fragment of the host is the current page; the !! fails if none is set
     * yet.
     */
    private val page: View get() = (host.supportFragmentManager.findFragmentByTag("bottomNavigation#1") as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!.requireView()
    /**
     * Gives an empty string when the view is missing from the current page, so waits can poll
     * before the form appears.
     */
    private fun text(id: Int) = page.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** Signs the technician in, shows the worklist and opens the form of study [csn]. */
    private fun openForm(csn: String) {
        TestSupport.signIn("tech", "tech123")
        // Saved before the home activity is built, so that the technician tab is shown.
        AppConfig.getInstance().saveFeatures(setOf("jiShi"))
        host = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        host.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.technician
        val list = host.findViewById<RecyclerView>(R.id.rv_technician_list)
        TestSupport.waitFor { list.childCount > 0 }
        tapRow(csn)
        // The form counts as open only once navigation reaches it and its patient name is filled.
        TestSupport.waitFor { nav.currentDestination?.id == R.id.technicianApplicationFormFragment && text(R.id.tv_patient_name_content).isNotEmpty() }
    }

    /** Taps the worklist row of study [csn]. */
    private fun tapRow(csn: String) = page.findViewById<RecyclerView>(R.id.rv_technician_list).children
        .first { it.findViewById<TextView>(android.R.id.text2).text.startsWith(csn) }.performClick()

    private val gallery get() = page.findViewById<RecyclerView>(R.id.rv_gallery)

    private fun pickPhotos(count: Int) = pickPhotos(gallery, count)

    companion object {
        /** Taps "+" under [gallery] and answers the picker with [count] photos the test makes. */
        fun pickPhotos(gallery: RecyclerView, count: Int) {
            // the picker ignores a tap within 600 ms of the last (by a clock each test starts anew)
            DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
            // The last gallery cell is the add cell; tapping its image opens the picker.
            TestSupport.waitFor { gallery.childCount > 0 }
            gallery.getChildAt(gallery.childCount - 1).findViewById<View>(R.id.image).performClick()
            // Each photo gets a file name made unique with nanoTime and a different last byte, so
            // no two files are the same.
            val photos = (1..count).map { n ->
                val file = File(gallery.context.cacheDir, "consent$n-${System.nanoTime()}.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, n.toByte())) }
                LocalMedia.create().apply { path = file.path; realPath = file.path }
            }
            // Calls the picker's result listener directly, as if these files had been chosen.
            SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(photos))
            // Done when every adapter item has a bound row.
            TestSupport.waitFor { gallery.childCount == gallery.adapter!!.itemCount }
        }
    }

    /**
     * Only attachments of the technician kind for that study.
     */
    private fun attachments(csn: String) = server.data().attachments(csn, "technician")

    /**
     * Uploads one file through the repository before the form opens, so the study already has one
     * attachment on the server; runBlocking waits for the suspend call.
     */
    private fun uploadBeforehand(csn: String) = runBlocking {
        TestSupport.signIn("tech", "tech123")
        val file = File.createTempFile("earlier", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        assertTrue(AttachmentRepository().uploadAttachment(file, csn, "technician").body()!!.isOk)
    }

    @Test
    fun worklistOpensTheApplicationForm() {
        openForm("100009")
        assertEquals("S100009", text(R.id.tv_check_series_num_content))
        assertEquals("登记", text(R.id.action_button))
        assertEquals(View.GONE, page.findViewById<View>(R.id.group_upload).visibility)
    }

    @Test
    fun checkInRegistersTheStudyAndShowsTheUpload() {
        openForm("100010")
        // Turning the action button off and on again leaves it enabled before the tap.
        page.findViewById<PacsToolBar>(R.id.tool_bar).apply { setActionButtonEnable(false); setActionButtonEnable(true) }
        page.findViewById<View>(R.id.action_button).performClick()
        TestSupport.waitFor { page.findViewById<View>(R.id.group_upload).visibility == View.VISIBLE }
        assertTrue(server.data().study("100010").registered())
        assertEquals(View.GONE, page.findViewById<View>(R.id.action_button).visibility)
        // the worklist, shown again, knows: the form opens as registered
        nav.navigateUp()
        // Back on the worklist, the study's first text line ends with the registered status once
        // the list has reloaded.
        TestSupport.waitFor { page.findViewById<RecyclerView>(R.id.rv_technician_list)?.children?.any { it.findViewById<TextView>(android.R.id.text1).text.endsWith("已登记") } == true }
        tapRow("100010")
        TestSupport.waitFor { text(R.id.action_button) == "已登记" }
    }

    @Test
    fun photosTheServerCannotListEndInAnError() {
        TestSupport.signIn("tech", "tech123")
        val photos = AttachmentViewModel(AttachmentRepository(), "999999", "technician")   // a study the server does not know
        TestSupport.waitFor { photos.attachments.value?.status == Event.Status.ERROR }
    }

    @Test
    fun registeredFormOffersNoCheckIn() {
        openForm("100012")
        assertEquals("已登记", text(R.id.action_button))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.group_upload).visibility)
        // Tapping the action of a registered study leaves its status at 1 on the server.
        page.findViewById<View>(R.id.action_button).performClick()
        assertEquals("1", server.data().study("100012").status)
    }

    @Test
    fun pickedPhotosAreUploadedAndListed() {
        openForm("100003")
        pickPhotos(2)
        page.findViewById<View>(R.id.tv_upload).performClick()
        // Done when the server holds two attachments and no cell shows its delete mark any more.
        TestSupport.waitFor { attachments("100003").size == 2 && gallery.children.none { it.findViewById<View>(R.id.delete).isShown } }
        nav.navigateUp()
        TestSupport.waitFor { page.findViewById<RecyclerView>(R.id.rv_technician_list)?.childCount ?: 0 > 0 }
        tapRow("100003")
        // Reopened, the gallery lists the two uploads plus the add cell.
        TestSupport.waitFor { page.findViewById<RecyclerView>(R.id.rv_gallery)?.adapter?.itemCount == 3 }
    }

    @Test
    fun uploadSendsOnlyWhatIsNotUploadedYet() {
        uploadBeforehand("100001")
        openForm("100001")
        // The earlier upload plus the add cell.
        TestSupport.waitFor { gallery.adapter?.itemCount == 2 }
        pickPhotos(1)
        page.findViewById<View>(R.id.tv_upload).performClick()
        TestSupport.waitFor { gallery.children.none { it.findViewById<View>(R.id.delete).isShown } }
        // The earlier upload is not sent again: one from before and one new make 2.
        assertEquals(2, attachments("100001").size)
    }

    @Test
    fun photoOpensInTheBrowser() {
        uploadBeforehand("100006")
        openForm("100006")
        TestSupport.waitFor { gallery.adapter?.itemCount == 2 }
        gallery.getChildAt(0).findViewById<View>(R.id.image).performClick()
        TestSupport.waitFor { nav.currentDestination?.id == R.id.consentImageBrowserFragment }
        val url = nav.currentBackStackEntry!!.arguments!!.getString("url")!!
        // The browser's url argument ends with the attachment path followed by the id the server
        // gave the attachment.
        assertTrue(url, url.endsWith("/files/attachment/" + attachments("100006").single().id))
        TestSupport.waitFor { page.findViewById<android.widget.ImageView>(R.id.pv_image)?.drawable != null }
    }
}
