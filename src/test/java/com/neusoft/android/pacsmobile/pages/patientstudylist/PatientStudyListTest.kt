/*
 * Robolectric tests of the study list on the home page. One test extends the server's studies and
 * then drives paging, refresh, the search menu and the search box. The other checks that the empty
 * view follows whatever adapter the EmptyRecyclerView holds. Loading is asynchronous, so results
 * are read through TestSupport.waitFor, either from the adapter's item count or from the child
 * rows that are currently laid out.
 */
package com.neusoft.android.pacsmobile.pages.patientstudylist

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailActivity
import com.neusoft.android.pacsmobile.widgets.widgets.EmptyRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.PacsData

/** The study tab: the list loads, pages, refreshes and is narrowed by the search box and the search menu. */
@RunWith(RobolectricTestRunner::class)
class PatientStudyListTest {
    private val server = TestSupport.connect()

    @After
    fun stop() = server.shutdown()

    /**
     * Only rows attached as children at this moment, not every adapter item.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun listLoadsPagesRefreshesAndIsFiltered() {
        // 10 more studies (an old date) make 22: a page of 20 and one of 2
        val data = server.data()
        // Each copy is made by a Gson round trip, so it is a separate object. It then gets a new
        // serial number, a date 400 days back so that the 30-day filter below leaves it out, and
        // no series.
        val copy = data.studies.first { it.checkserialnum == "100001" }
        repeat(10) { i ->
            data.studies.add(Gson().fromJson(Gson().toJson(copy), PacsData.Study::class.java).apply {
                checkserialnum = "2000$i"; daysAgo = 400; series = mutableListOf()
            })
        }
        TestSupport.signIn("doctor", "doctor123")
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        // 22 studies with a page size of 20: the first load shows 20, and scrolling to the last
        // row asks for page 2, which adds the other 2.
        TestSupport.waitFor { list.adapter?.itemCount == 20 }
        list.scrollToPosition(19)
        TestSupport.waitFor { list.adapter?.itemCount == 22 }
        list.scrollToPosition(21)   // page 3 is empty: the end
        // Waiting for the refresh indicator to stop lets the empty page-3 request finish, so the
        // count of 22 is checked after that request and not before it.
        TestSupport.waitFor { !home.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srl_refresh_layout).isRefreshing }
        assertEquals(22, list.adapter!!.itemCount)

        home.findViewById<View>(R.id.iv_search).performClick()   // search with an empty box = refresh: page 1 again
        TestSupport.waitFor { list.adapter?.itemCount == 20 }

        // the search menu: device type CT, the last 30 days; then reset
        home.findViewById<View>(R.id.iv_search_condition_button).performClick()
        val device = home.findViewById<Spinner>(R.id.sp_equipment_type)
        TestSupport.waitFor { device.count > 1 }
        // Selects the position whose item equals CT; the spinner is filled from the server, hence
        // the wait for more than one entry.
        device.setSelection((0 until device.count).first { device.getItemAtPosition(it) == "CT" })
        home.findViewById<Spinner>(R.id.sp_date).setSelection(4)
        home.findViewById<View>(R.id.tv_confirm).performClick()
        // The expected rows are computed from the same server data with the same device and date
        // criteria. The range check keeps the result non-empty and within one page, so comparing
        // it with the adapter count is meaningful.
        val ct = data.studies.filter { data.deviceType(it)["devicetypename"].asString == "CT" && it.daysAgo < 30 }
        assertTrue(ct.size in 1..19)
        TestSupport.waitFor { list.adapter?.itemCount == ct.size }
        // Every bound row's description starting with CT shows the filter reached the query, not
        // only the count.
        TestSupport.waitFor { rows(list).isNotEmpty() && rows(list).all { text(it, R.id.tv_study_description).startsWith("CT ") } }
        home.findViewById<View>(R.id.tv_reset).performClick()
        TestSupport.waitFor { list.adapter?.itemCount == 20 }

        // the search box: any of name, patient id, serial number, check item
        home.findViewById<EditText>(R.id.et_search).setText("100003")
        home.findViewById<View>(R.id.iv_search).performClick()
        // Serial number 100003 matches exactly one study, so one adapter item and one bound row
        // are expected.
        TestSupport.waitFor { list.adapter?.itemCount == 1 && rows(list).size == 1 }
        // its thumbnail through Glide from the server's URL; a tap opens the study
        TestSupport.waitFor(30) { rows(list)[0].findViewById<ImageView>(R.id.iv_thumbnail).drawable != null }
        rows(list)[0].performClick()
        // Robolectric records started activities instead of launching them; the intent carries the
        // serial number under CHECK_SERIAL_NUM.
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(StudyDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("100003", detail.getStringExtra("CHECK_SERIAL_NUM"))
    }

    @Test
    fun theEmptyViewFollowsTheListsAdapter() {
        TestSupport.signIn("doctor", "doctor123")
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val list = home.findViewById<EmptyRecyclerView>(R.id.rl_patient_study_list)
        // the same adapter set again, then one whose rows go one by one
        list.adapter = list.adapter
        // An adapter with blank rows whose count the test changes by hand, so the empty view is
        // driven only by an item-removal notice.
        val other = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            var count = 1
            override fun getItemCount() = count
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // After the adapter is swapped, the removal notice from the new adapter alone has to make
        // the empty view visible.
        list.adapter = other
        other.count = 0
        other.notifyItemRemoved(0)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tv_empty_view).visibility)
    }
}
