/*
 * Robolectric tests of the study detail screen: its three tabs, the related-studies list, and the
 * report editor with its select dialogs, templates, saving, submitting and unlocking. Extension
 * functions in the companion do the driving. tab taps a tab and idles the main looper,
 * reportPicture waits for the report image, edit opens the item list, and row, data and choose act
 * on rows by adapter position. Server effects are read back from server.data(). The class runs on
 * a tall screen, while two tests use a short one so that rows get recycled.
 */
package com.neusoft.android.pacsmobile.pages.studydetail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.pages.report.UnlockService
import com.neusoft.android.pacsmobile.widgets.widgets.PacsTabBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The study detail screen, its related studies and its report editor, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class StudyDetailTest {
    private val server = TestSupport.connect()

    @After
    fun stop() = server.shutdown()

    /**
     * start is called from a plain host activity, so the test can take the intent it sends and
     * build the detail screen from it.
     */
    private fun open(csn: String): StudyDetailActivity {
        TestSupport.signIn("doctor", "doctor123")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StudyDetailActivity.start(host, csn, "MR")
        return Robolectric.buildActivity(StudyDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun detailOpensWithItsTabs() {
        val activity = open("100001")
        val tabs = activity.findViewById<PacsTabBar>(R.id.tab_bar)
        assertEquals(listOf("影像", "报告", "相关检查"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as RadioButton).text.toString() })
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tv_edit).visibility)
        // only the first tab is shown and resumed
        val pages = (0..2).map { activity.supportFragmentManager.findFragmentByTag("tab$it")!! }
        assertEquals(listOf(false, true, true), pages.map { it.isHidden })
        assertEquals(listOf(true, false, false), pages.map { it.isResumed })
        // The edit button stays invisible until the report picture is shown.
        activity.reportPicture()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_edit).visibility)
        tabs.setItems(R.array.study_detail_tabs)   // tabs set again replace the ones there
        assertEquals(3, tabs.childCount)
    }

    @Test
    fun relatedStudiesAreListedAndOneOpens() {
        val activity = open("100001")
        activity.tab(2)
        val list = activity.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        TestSupport.waitFor { list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("张伟", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // a row bound again keeps one thumbnail observer
        val observers = (activity.lifecycle as LifecycleRegistry).observerCount
        // notifyDataSetChanged rebinds the row. Waiting each time for a finished layout makes sure
        // the binds have run before the observer count is compared.
        repeat(2) { list.adapter!!.notifyDataSetChanged(); TestSupport.waitFor { list.childCount > 0 && !list.isLayoutRequested } }
        assertEquals(observers, (activity.lifecycle as LifecycleRegistry).observerCount)
        // A related study opens as a new detail screen with its own serial number.
        list.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StudyDetailActivity::class.java.name, next.component!!.className)
        assertEquals("100002", next.getStringExtra("CHECK_SERIAL_NUM"))
    }

    @Test
    fun reportIsEditedSavedAndSubmittedAndTheNewValuesComeBack() {
        val activity = open("100003")
        activity.reportPicture()
        var list = activity.edit()
        // The rows follow a fixed item order, as the saved values below confirm: 0 is SEEING, 1
        // CONCLUSION, 2 POSITIVE, 4 REFUSESTATE, 5 REFUSEREASON and 9 SCANTYPE.
        list.data(0).text = "腰椎生理曲度变直。"
        list.choose(2, 1) // POSITIVE: 阳性
        assertEquals("阳性", list.data(2).text.toString())
        // a template from the drawer appends its texts to the items it is bound to
        activity.insertTemplate("未见异常")
        // The template fills the empty item 1 and appends to item 0, whose typed sentence stays in
        // front.
        TestSupport.waitFor { list.data(1).text.toString() == "未见明显异常。" }
        assertEquals("腰椎生理曲度变直。所见结构未见明显异常。", list.data(0).text.toString())

        activity.findViewById<View>(R.id.tv_temporary_save).performClick()
        // Option 1 of POSITIVE is saved as the value 1.
        TestSupport.waitFor { server.data().reportValues("100003")["POSITIVE"] == "1" }
        assertEquals("腰椎生理曲度变直。所见结构未见明显异常。", server.data().reportValues("100003")["SEEING"])
        activity.reportPicture()

        // the saved values come back; a submit the server questions goes through once confirmed
        list = activity.edit()
        assertEquals("腰椎生理曲度变直。所见结构未见明显异常。", list.data(0).text.toString())
        assertEquals("阳性", list.data(2).text.toString())
        list.data(0).append("前列腺未见异常。")
        activity.findViewById<View>(R.id.tv_submit).performClick()
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Submitting shows a question dialog first. Until its positive button is pressed the
        // status stays 2, and confirming moves it to 3.
        val question = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("2", server.data().study("100003").status)
        question.getActionButton(WhichButton.POSITIVE).performClick()
        TestSupport.waitFor { server.data().study("100003").status == "3" }
        activity.reportPicture()
        list = activity.edit()
        assertEquals("腰椎生理曲度变直。所见结构未见明显异常。前列腺未见异常。", list.data(0).text.toString())
        // After submitting, item 6 carries the name the server filled in.
        assertEquals("张医生", list.data(6).text.toString())
    }

    @Test
    fun aRefusedReportNeedsAReason() {
        val activity = open("100004")
        activity.reportPicture()
        val list = activity.edit()
        list.choose(4, 1) // REFUSESTATE: 不合格
        list.choose(5, 0) // REFUSEREASON
        assertEquals("图像质量不合格", list.data(5).text.toString())
        list.choose(4, 1) // choosing the result again clears the reason
        assertEquals("", list.data(5).text.toString())
        activity.findViewById<View>(R.id.tv_submit).performClick()
        // A refused state with an empty reason is stopped by a toast before any request, so
        // nothing is saved for this study.
        assertEquals("请填写不合格原因", ShadowToast.getTextOfLatestToast())
        assertTrue(server.data().reportValues("100004").isEmpty())
    }

    /** A short screen: rows scrolled off are bound again to other items of their kind. */
    @Test
    @Config(qualifiers = "w411dp-h230dp")
    fun rowsBoundAgainWhileScrollingShowAndKeepOnlyTheirOwnItem() {
        val activity = open("100001")
        activity.reportPicture()
        val list = activity.edit()
        // On a 230dp-high screen only a few rows fit, so the list is scrolled until row 4 is
        // bound.
        list.scrollUntil(20) { list.findViewHolderForAdapterPosition(4) != null }
        list.choose(4, 1) // REFUSESTATE: 不合格, so the reason row takes taps
        // Collects the text the reason row shows each time it is bound while the list is scrolled
        // down and up three times. Holders that showed other items before must show only the
        // reason's own empty value.
        val reasons = HashSet<String>()
        repeat(3) {
            list.scrollUntil(20) { !list.canScrollVertically(1) }
            list.scrollUntil(-20) {
                list.findViewHolderForAdapterPosition(5)?.let { reasons += list.data(5).text.toString() }
                !list.canScrollVertically(-1)
            }
        }
        assertEquals(setOf(""), reasons) // the reason has no value
        list.scrollUntil(20) { !list.canScrollVertically(1) }
        val dialog = ShadowDialog.getLatestDialog()
        // Row 9 can't be edited. Idling lets any dialog open, and the latest dialog must still be
        // the earlier one, so a recycled holder doesn't keep the tap of the item it showed before.
        list.row(9).performClick() // SCANTYPE can't be edited
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(dialog, ShadowDialog.getLatestDialog()) // no dialog of the item the row showed before
        list.scrollUntil(-20) { list.findViewHolderForAdapterPosition(1) != null }
        // The conclusion loaded for this report survives its row being recycled and bound again.
        assertEquals("颅脑CT平扫未见明显异常。", list.data(1).text.toString())
        activity.findViewById<View>(R.id.tv_temporary_save).performClick()
        TestSupport.waitFor { server.data().reportValues("100001")["POSITIVE"] == "0" }
        assertEquals("颅脑CT平扫未见明显异常。", server.data().reportValues("100001")["CONCLUSION"])
        assertEquals("", server.data().reportValues("100001")["ADVICE"])
    }

    /** Rows off screen: the refusal reason is cleared and a template fills its items all the same. */
    @Test
    @Config(qualifiers = "w411dp-h230dp")
    fun rowsOffScreenAreClearedAndFilledToo() {
        val activity = open("100004")
        activity.reportPicture()
        val list = activity.edit()
        // A step of 5 stops as soon as row 4 is bound, which leaves row 5 unbound, as the next
        // line checks.
        list.scrollUntil(5) { list.findViewHolderForAdapterPosition(4) != null }
        assertNull(list.findViewHolderForAdapterPosition(5))
        list.choose(4, 1) // REFUSESTATE: 不合格, its reason row off screen
        list.scrollUntil(20) { !list.canScrollVertically(1) }
        // The template goes in while the SEEING and CONCLUSION rows are off screen. The saved
        // values show they were filled and the reason was cleared all the same.
        activity.insertTemplate("未见异常")
        activity.findViewById<View>(R.id.tv_temporary_save).performClick()
        TestSupport.waitFor { server.data().reportValues("100004")["REFUSESTATE"] == "1" }
        assertEquals("所见结构未见明显异常。", server.data().reportValues("100004")["SEEING"])
        assertEquals("未见明显异常。", server.data().reportValues("100004")["CONCLUSION"])
        assertEquals("", server.data().reportValues("100004")["REFUSEREASON"])
    }

    @Test
    fun aSaveThatCannotReachTheServerTellsWhy() {
        val activity = open("100003")
        activity.reportPicture()
        activity.edit()
        // With the server shut down the save fails; the toast must include the host, and the
        // loading indicator must be hidden again.
        server.shutdown()
        activity.findViewById<View>(R.id.tv_temporary_save).performClick()
        TestSupport.waitFor { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb_loading).visibility)
    }

    @Test
    fun aStudyTheServerDoesNotKnowShowsItsErrorOnTheReportTab() {
        // 100099 is not in the server's data, so both report requests fail and each shows a toast,
        // one with the client error text.
        val activity = open("100099")
        activity.tab(1)
        TestSupport.waitFor { ShadowToast.shownToastCount() == 2 } // the picture's error, the templates' error
        assertTrue(ShadowToast.showedToast("Client Error"))
    }

    @Test
    fun leavingTheEditorUnlocksTheReport() {
        val activity = open("100003")
        activity.reportPicture()
        activity.edit()
        // Opening the editor locks the report to the signed-in user on the server.
        assertEquals("doctor", server.data().study("100003").lockedBy)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // Leaving starts UnlockService. Robolectric only records the start, so the test creates
        // the service from that intent and runs one start command itself.
        val unlock = shadowOf(activity).nextStartedService
        assertEquals(UnlockService::class.java.name, unlock.component!!.className)
        Robolectric.buildService(UnlockService::class.java, unlock).create().startCommand(0, 1)
        TestSupport.waitFor { server.data().unlocks.contains("100003:doctor") }
        assertFalse(server.data().study("100003").lockedBy == "doctor")
    }

    companion object {
        /**
         * Taps the tab's radio button and then runs the pending main-looper work, so the fragment
         * switch is done when this returns.
         */
        fun StudyDetailActivity.tab(index: Int) {
            (findViewById<PacsTabBar>(R.id.tab_bar).getChildAt(index) as RadioButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The report tab, once its picture is shown. */
        fun StudyDetailActivity.reportPicture(): ImageView {
            tab(1)
            // the report's own picture: the image viewer tab has a view of the same id
            val picture = supportFragmentManager.findFragmentByTag("tab1")!!.requireView().findViewById<ImageView>(R.id.pacs_image_view)
            TestSupport.waitFor { picture.drawable != null && picture.visibility == View.VISIBLE }
            return picture
        }

        /** Taps edit and returns the report items once they are listed. */
        fun StudyDetailActivity.edit(): RecyclerView {
            Thread.sleep(1100) // the edit button takes one tap a second
            findViewById<View>(R.id.tv_edit).performClick()
            val list = findViewById<RecyclerView>(R.id.rl_report_content)
            TestSupport.waitFor { list.visibility == View.VISIBLE && list.childCount > 0 }
            return list
        }

        /** Scrolls by [dy] a step until [done]. */
        fun RecyclerView.scrollUntil(dy: Int, done: () -> Boolean) {
            // At most 200 steps; if done is still false after them, the assertion fails rather
            // than letting the loop run on.
            repeat(200) { if (done()) return; scrollBy(0, dy) }
            assertTrue("scrolled too far", done())
        }

        /**
         * Throws if nothing is bound at that position, so callers scroll the row into view first.
         */
        fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

        /**
         * The TextView with id data shows the item's value.
         */
        fun RecyclerView.data(position: Int) = row(position).findViewById<TextView>(R.id.data)

        /** Taps a select item and picks an option in its dialog. */
        fun RecyclerView.choose(position: Int, option: Int) {
            row(position).performClick()
            // Idling lets the tap show the MaterialDialog. The option is then picked through its
            // list adapter, as a tap on that option would.
            shadowOf(Looper.getMainLooper()).idle()
            ((ShadowDialog.getLatestDialog() as MaterialDialog).getListAdapter() as PlainListDialogAdapter).itemClicked(option)
        }

        /** Picks a template in the drawer and waits till its texts are in. */
        fun StudyDetailActivity.insertTemplate(title: String) {
            findViewById<View>(R.id.tv_template).performClick()
            val templates = findViewById<RecyclerView>(R.id.rl_report_template)
            // Idling lays out the drawer's templates before its children are searched by title.
            shadowOf(Looper.getMainLooper()).idle()
            (0 until templates.childCount).map { templates.getChildAt(it) as TextView }.first { it.text == title }.performClick()
            // A missing dialog keeps the wait polling, so this relies on a dialog having been
            // shown.
            TestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        }
    }
}
