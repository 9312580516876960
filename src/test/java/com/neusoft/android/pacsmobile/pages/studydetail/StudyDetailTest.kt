package com.neusoft.android.pacsmobile.pages.studydetail

import android.app.Activity
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.widgets.widgets.PacsTabBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The study detail screen and its tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StudyDetailTest {
    private val server = TestSupport.connect()

    @After
    fun stop() = server.shutdown()

    private fun open(csn: String): StudyDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StudyDetailActivity.start(host, csn, "CT")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(StudyDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun detailOpensWithItsTabs() {
        TestSupport.signIn("doctor", "doctor123")
        val activity = open("100001")
        val tabs = activity.findViewById<PacsTabBar>(R.id.tab_bar)
        assertEquals(listOf("影像", "报告", "相关检查"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as RadioButton).text.toString() })
        assertEquals(3, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun relatedStudiesAreListedAndOneOpens() {
        TestSupport.signIn("doctor", "doctor123")
        val activity = open("100001")
        (activity.findViewById<PacsTabBar>(R.id.tab_bar).getChildAt(2) as RadioButton).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        TestSupport.waitFor { list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("张伟", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        list.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StudyDetailActivity::class.java.name, next.component!!.className)
        assertEquals("100002", next.getStringExtra("CHECK_SERIAL_NUM"))
    }
}
