/*
 * Shows the patient study list page by page, with pull to refresh, a text search and the
 * search-condition drawer. Every request goes through the shared condition, whose page number the
 * fragment sets; the view model answers with Events on one LiveData, and show uses each event's
 * action to decide whether it replaces the list or appends a page. page counts the pages loaded so
 * far, and noMore stops further loading after an empty page until a refresh succeeds. Rows load
 * their thumbnails from per-study LiveData, guarded against recycled rows.
 */
package com.neusoft.android.pacsmobile.pages.patientstudylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.extensions.getTextString
import app.extensions.showFragmentMessage
import app.local.AppConfig
import app.searchcondition.SearchConditionMenuRepository
import com.bumptech.glide.Glide
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.pages.searchconditionmenu.applyTo
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailActivity
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuSettings
import com.neusoft.android.pacsmobile.widgets.widgets.EmptyRecyclerView

/** The study tab: the patient study list (pull to refresh, more at the bottom) with the search-condition drawer. */
class PatientStudyListFragment : BaseFragment() {

    private val viewModel: PatientStudyListViewModel by viewModels()

    /** The search as the server gets it: the menu's saved filters at first. */
    val condition = SearchCondition().also { SearchConditionMenuRepository().getSettings().applyTo(it) }

    private var page = 1
    private var noMore = false
    /**
     * The last event handled, so the same Event delivered again, as when the view is made anew and
     * the observer is attached again, is skipped.
     */
    private var shown: Event<*>? = null
    private val adapter = StudyAdapter()

    private val refreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout)

    override fun getLayoutId() = R.layout.fragment_patient_study_list

    override fun onRootViewCreated(rootView: View) {
        super.onRootViewCreated(rootView)
        val list = rootView.findViewById<EmptyRecyclerView>(R.id.rl_patient_study_list)
        list.layoutManager = LinearLayoutManager(hostActivity)
        list.adapter = adapter
        list.setEmptyView(rootView.findViewById(R.id.tv_empty_view))
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll while the bottom is reached; loadMore's guards keep this to
                // one request at a time.
                if (!recyclerView.canScrollVertically(1)) loadMore()
            }
        })
        refreshLayout?.setOnRefreshListener { search() }
        rootView.findViewById<View>(R.id.iv_search).setOnClickListener {
            condition.setFuzzy(rootView.findViewById<EditText>(R.id.et_search).getTextString())
            search()
        }
        rootView.findViewById<View>(R.id.iv_search_condition_button).setOnClickListener {
            rootView.findViewById<DrawerLayout>(R.id.dl_menu).openDrawer(GravityCompat.END)
        }
        viewModel.observeEvents().observe(viewLifecycleOwner) { show(it) }
        // Only the first view starts a load; a view made again finds the last event kept and shows
        // it instead.
        if (viewModel.observeEvents().value == null) viewModel.showLoading(condition)
    }

    /** The first page again, for the current condition. */
    fun search() {
        page = 1
        // A search restarts at page 1, in both the request and the count.
        condition.setPage(1)
        refreshLayout?.isRefreshing = true
        viewModel.refresh(condition)
    }

    /** The search menu's filters, confirmed or reset. */
    fun search(settings: SearchConditionMenuSettings) {
        view?.findViewById<DrawerLayout>(R.id.dl_menu)?.closeDrawers()
        settings.applyTo(condition)
        search()
    }

    /** The next page, unless one is on its way or the last one was empty. */
    fun loadMore() {
        // A missing refresh layout (no view) also counts as busy, and an empty list has nothing to
        // continue.
        if (noMore || refreshLayout?.isRefreshing != false || adapter.itemCount == 0) return
        refreshLayout?.isRefreshing = true
        // The request asks for page + 1 while page waits for the result: after page 1 this asks
        // for 2, and page becomes 2 only when rows come back.
        condition.setPage(page + 1)
        viewModel.loadMore(condition)
    }

    private fun show(event: Event<List<PatientStudy>>) {
        if (event === shown) return
        shown = event
        // The spinner runs only while loading, so an error or a success stops it.
        refreshLayout?.isRefreshing = event.status == Event.Status.LOADING
        if (event.status == Event.Status.ERROR) showFragmentMessage(this, event.message)
        if (event.status != Event.Status.SUCCESS) return
        val studies = event.data.orEmpty()
        if (event.action == PatientStudyListViewModel.LoadType.LOAD_MORE) {
            // An empty page ends paging and leaves page as it was; a page with rows is counted.
            if (studies.isEmpty()) noMore = true else page++
            adapter.studies += studies
        } else {
            // A refresh clears noMore, so paging can start again.
            noMore = false
            adapter.studies = studies
        }
        adapter.notifyDataSetChanged()
    }

    private inner class StudyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var studies = listOf<PatientStudy>()

        override fun getItemCount() = studies.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_patient_study, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val study = studies[position]
            val item = holder.itemView
            item.findViewById<TextView>(R.id.tv_name).text = study.patientName
            item.findViewById<TextView>(R.id.tv_age_and_gender).text = "${study.sex.orEmpty()} ${study.studyAge.orEmpty()}"
            item.findViewById<TextView>(R.id.tv_type_and_num).text = "${study.patientType.orEmpty()} ${study.patientNum.orEmpty()}"
            item.findViewById<TextView>(R.id.tv_study_description).text =
                "${study.deviceTypeName.orEmpty()} ${study.studyDescription.orEmpty()}"
            item.findViewById<TextView>(R.id.tv_study_status).text = study.studyStatusCN
            item.findViewById<TextView>(R.id.tv_time).text = study.studyTime
            item.findViewById<View>(R.id.tv_emergency).visibility = if (study.isEmergency) View.VISIBLE else View.GONE
            item.findViewById<View>(R.id.tv_lock).visibility = if (study.isLocked) View.VISIBLE else View.GONE
            val thumbnail = item.findViewById<ImageView>(R.id.iv_thumbnail)
            // The plain tag names the study this row now shows; the observer checks it so that a
            // URL from an earlier bind never lands in a recycled row.
            thumbnail.tag = study.checkSerialNum
            // Clears the image of the study this row showed before.
            thumbnail.setImageDrawable(null)
            thumbnail.visibility = if (AppConfig.getInstance().isThumbnailEnabled) View.VISIBLE else View.GONE
            // a rebound row drops the observer of its earlier bind
            (thumbnail.getTag(R.id.iv_thumbnail) as? LiveData<*>)?.removeObservers(viewLifecycleOwner)
            if (AppConfig.getInstance().isThumbnailEnabled) {
                val thumbnailUrl = viewModel.loadThumbnail(study.checkSerialNum)
                // The LiveData is kept under the view id as key, so the next bind of this row can
                // find it and detach its observer.
                thumbnail.setTag(R.id.iv_thumbnail, thumbnailUrl)
                thumbnailUrl.observe(viewLifecycleOwner) { url ->
                    if (thumbnail.tag == study.checkSerialNum) Glide.with(thumbnail).load(url).into(thumbnail)
                }
            }
            // Opens the study detail with this study's serial number and device type name.
            item.setOnClickListener { StudyDetailActivity.start(hostActivity, study.checkSerialNum, study.deviceTypeName) }
        }
    }
}
