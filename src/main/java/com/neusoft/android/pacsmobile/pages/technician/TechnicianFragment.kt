/*
 * Lists the technician worklist one page at a time. The same SearchCondition goes to the view
 * model's factory and to startLoading; after that, only its page number changes, for refresh and
 * loadMore. Each result event is applied once: LOAD_MORE appends to the adapter's list, and any
 * other mode replaces it. A page of ROWS rows sets hasMore, and scrolling to the end then asks for
 * the next page. A row opens its application form through navigation.
 */
package com.neusoft.android.pacsmobile.pages.technician

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.extensions.showFragmentMessage
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Technician
import technician.TechnicianRepository

/** The technician tab: the worklist (pull to refresh, scroll to the end for more); a row opens its application form. */
class TechnicianFragment : BaseFragment() {

    /**
     * Shared with the view model, which gets this same instance through the factory.
     */
    private val condition = SearchCondition()
    private var page = 1
    /**
     * False until a full page arrives, so scrolling cannot ask for more before the first result.
     */
    private var hasMore = false
    /**
     * The event last applied to the list. It outlives the view, so when the LiveData hands its
     * last value to a new view, the same page is not appended twice.
     */
    private var handled: Event<*>? = null
    /**
     * Kept by the fragment, so its items survive the view being rebuilt.
     */
    private val adapter = TechnicianAdapter { open(it) }

    @Suppress("UNCHECKED_CAST")
    private val viewModel by viewModels<TechnicianViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = TechnicianViewModel(TechnicianRepository(), condition) as T
        }
    }

    override fun getLayoutId() = R.layout.fragment_technician

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not every time its view is rebuilt.
        viewModel.startLoading(condition)
    }

    override fun onRootViewCreated(rootView: View) {
        val refresh = rootView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout)
        refresh.setOnRefreshListener { reload() }
        // back from a form, whose check-in may have changed the list
        if (handled != null) reload()
        val list = rootView.findViewById<RecyclerView>(R.id.rv_technician_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom. hasMore is cleared first so
                // repeated scroll callbacks do not ask for the same page twice; only the next full
                // page sets it again.
                if (hasMore && !recyclerView.canScrollVertically(1)) {
                    hasMore = false
                    condition.setPage(++page)
                    viewModel.loadMore(condition)
                }
            }
        })
        viewModel.result.observe(viewLifecycleOwner) { event ->
            refresh.isRefreshing = event.status == Event.Status.LOADING
            // Identity check: a redelivered event that was already applied is skipped.
            if (event === handled) return@observe
            handled = event
            when (event.status) {
                Event.Status.SUCCESS -> {
                    val studies = event.data.orEmpty()
                    // Refresh and first load replace the list; only LOAD_MORE appends.
                    if (event.action != TechnicianViewModel.LoadMode.LOAD_MORE) adapter.items.clear()
                    adapter.items.addAll(studies)
                    adapter.notifyDataSetChanged()
                    // For example, 20 rows means more may follow, and 19 means the end. A last
                    // page of exactly 20 leads to one more request, which returns fewer rows and
                    // ends paging.
                    hasMore = studies.size >= ROWS
                }
                Event.Status.ERROR -> showFragmentMessage(this, event.message)
                else -> Unit
            }
        }
    }

    private fun reload() {
        // Back to the first page, so the result replaces the list.
        page = 1
        condition.setPage(page)
        viewModel.refresh(condition)
    }

    private fun open(study: Technician) {
        // The row's serial number, registration flag and study id go to the form as its arguments.
        findNavController().navigate(
            R.id.action_technicianFragment_to_technicianApplicationFormFragment,
            bundleOf("checkSeriesNum" to study.checkSerialNum, "isRegistered" to study.isRegistered, "studyId" to study.studyId)
        )
    }

    private class TechnicianAdapter(private val onClick: (Technician) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<Technician>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val study = items[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text =
                "${study.patientName}  ${study.sex}  ${study.studyAge}  ${study.studyStatusCN}"
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                "${study.checkSerialNum}  ${study.deviceTypeName}  ${study.studyDescription}  ${study.studyTime}"
            // Set on each bind, so a recycled row opens the study it shows now.
            holder.itemView.setOnClickListener { onClick(study) }
        }
    }

    private companion object {
        const val ROWS = 20 // SearchCondition's page size
    }
}
