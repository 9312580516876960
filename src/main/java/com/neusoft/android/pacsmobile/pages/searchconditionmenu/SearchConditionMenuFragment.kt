/*
 * Turns the drawer's saved filter settings into a study-list query, and hosts the drawer that
 * edits them. The view model supplies the saved settings, the server's option lists and the
 * device-part relation, and each arrival calls bind, which rewrites every view from settings.
 * Choosing a device or part calls readViews, which copies all views back into settings and, when
 * the choice really changed, asks for a new relation. Reset and Confirm save the settings, rebind,
 * and make the parent study list search. Each option spinner keeps its (id, name) list in its tag,
 * where position 0 means all.
 */
package com.neusoft.android.pacsmobile.pages.searchconditionmenu

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.extensions.getTextString
import app.searchcondition.SearchConditionMenuRepository
import app.searchcondition.SearchConditionMenuViewModel
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.pages.patientstudylist.PatientStudyListFragment
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuSettings
import java.time.LocalDate

/** Keys of the date ranges (the server's defaultTime names one) and their length in days; 0 = no limit. */
val DATE_RANGES = listOf("all" to 0L, "today" to 1L, "threeDays" to 3L, "week" to 7L, "month" to 30L)

/**
 * Built on first use, then shared by every applyTo call to format the start time.
 */
private val formatter by lazy(DateTimeFormatterFactory.instance)

/** The chosen date range: the user's, else the default the server set. */
val SearchConditionMenuSettings.dateIndex: Int
    get() = if (defaultDateIndex >= 0) defaultDateIndex else maxOf(0, DATE_RANGES.indexOfFirst { it.first == defaultDateRange })

/** Writes the menu's filters into [condition]: chosen ids comma-separated, the start time from the date range. */
fun SearchConditionMenuSettings.applyTo(condition: SearchCondition) {
    // Only the ids (the map keys) are sent, e.g. {"3" to "CT", "5" to "MR"} gives "3,5"; a null
    // map gives an empty string.
    fun ids(map: Map<String, String>?) = map?.keys?.joinToString(",").orEmpty()
    condition.setPatientName(name.orEmpty())
    condition.setPatientId(number.orEmpty())
    condition.setSex(gender.orEmpty())
    condition.setStartAge(startAge.orEmpty())
    condition.setEndAge(endAge.orEmpty())
    // Only index 1 means emergency; readViews stores -1 when unchecked, and that sends an empty
    // value.
    condition.setIfEmergency(if (isEmergencyIndex == 1) "1" else "")
    condition.setDeviceTypeId(ids(equipmentTypeId))
    condition.setPositionTypeId(ids(checkParts))
    condition.setCheckItemId(ids(checkMethod))
    condition.setStudyStatus(ids(checkStatusId))
    condition.setHisPatientType(ids(patientTypeId))
    // For example, dateIndex 3 is "week", so days is 7.
    val days = DATE_RANGES[dateIndex].second
    // Today counts as the range's first day: "threeDays" (3) starts at midnight two days ago,
    // "today" (1) at today's midnight, and "all" (0) leaves startTime empty.
    condition.startTime = if (days > 0) LocalDate.now().minusDays(days - 1).atStartOfDay().format(formatter) else ""
    condition.endTime = ""
}

/** The search-condition drawer of the study list: filters from the server's option lists, kept on the device. */
class SearchConditionMenuFragment : BaseFragment() {

    /**
     * A factory is needed because the view model takes a repository; it lives as long as this
     * fragment.
     */
    private val viewModel: SearchConditionMenuViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SearchConditionMenuViewModel(SearchConditionMenuRepository()) as T
        }
    }

    /**
     * The relation request's parameters; readViews overwrites the same two keys each time, so the
     * map holds only those.
     */
    private val relationIds: MutableMap<String, String> by lazy(LinkedHashMapFactory.instance)

    /**
     * Set only when settingsLiveData first emits; until then bind and readViews return without
     * doing anything.
     */
    private lateinit var settings: SearchConditionMenuSettings

    override fun getLayoutId() = R.layout.fragment_search_condition_menu

    override fun onRootViewCreated(rootView: View) {
        super.onRootViewCreated(rootView)
        // The three sources can arrive in any order, because bind always reads the latest of each.
        // The relation is written into settings, so it is saved with them.
        viewModel.settingsLiveData.observe(viewLifecycleOwner) { settings = it; bind() }
        viewModel.infoLiveData.observe(viewLifecycleOwner) { bind() }
        viewModel.relationLiveData.observe(viewLifecycleOwner) { settings.relation = it; bind() }
        // These listeners can also fire after bind sets a new adapter or selection. readViews
        // compares against settings, so it only asks the server again on a real change.
        spinner(R.id.sp_equipment_type).onItemSelectedListener = SelectionListener { readViews() }
        spinner(R.id.sp_check_parts).onItemSelectedListener = SelectionListener { readViews() }
        rootView.findViewById<View>(R.id.tv_reset).setOnClickListener {
            // Reset skips readViews: settings are cleared, the relation is dropped so all parts
            // and items show again, and bind then overwrites the views.
            settings.reset()
            settings.relation = null
            confirm()
        }
        rootView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // Text fields have no listeners, so typed edits reach settings only here.
            readViews()
            confirm()
        }
    }

    /**
     * Saving comes first so the search uses what was stored. If the parent is not a
     * PatientStudyListFragment, the settings are only saved and shown.
     */
    private fun confirm() {
        viewModel.saveSettings(settings)
        bind()
        (parentFragment as? PatientStudyListFragment)?.search(settings)
    }

    private fun spinner(id: Int) = requireView().findViewById<Spinner>(id)

    private fun text(id: Int) = requireView().findViewById<EditText>(id)

    /** Shows [settings] in the views, with the options the server offers (narrowed by the chosen device and part). */
    private fun bind() {
        if (!::settings.isInitialized || view == null) return
        // Null until the server's lists arrive; each spinner then offers only "all".
        val info = viewModel.infoLiveData.value
        val relation = settings.relation
        text(R.id.et_name_content).setText(settings.name)
        text(R.id.et_number_content).setText(settings.number)
        text(R.id.et_start_age).setText(settings.startAge)
        text(R.id.et_end_age).setText(settings.endAge)
        requireView().findViewById<CheckBox>(R.id.cb_emergency).isChecked = settings.isEmergencyIndex == 1
        spinner(R.id.sp_date).setSelection(settings.dateIndex)
        // Gender is stored as the array entry's text, and an unknown or null value shows position
        // 0.
        spinner(R.id.sp_gender).setSelection(maxOf(0, resources.getStringArray(R.array.search_genders).indexOf(settings.gender)))
        spinner(R.id.sp_equipment_type).choices(info?.deviceTypeList.orEmpty().map { it.deviceTypeId to it.deviceTypeName }, settings.equipmentTypeId)
        // With a relation, only the parts and items it lists for the chosen device stay offered;
        // without one, all are offered.
        spinner(R.id.sp_check_parts).choices(info?.positionTypeList.orEmpty()
            .filter { relation == null || it.positionTypeId in relation.positionTypeList.orEmpty() }
            .map { it.positionTypeId to it.positionTypeName }, settings.checkParts)
        spinner(R.id.sp_check_method).choices(info?.checkItemList.orEmpty()
            .filter { relation == null || it.checkItemId in relation.checkItemList.orEmpty() }
            .map { it.checkItemId to it.checkItem }, settings.checkMethod)
        spinner(R.id.sp_status).choices(info?.studyStatusesList.orEmpty().map { it.studyStatusId to it.studyStatusName }, settings.checkStatusId)
        spinner(R.id.sp_patient_type).choices(info?.hisInfoTypesList.orEmpty().map { it.infoTypeId to it.infoType }, settings.patientTypeId)
    }

    /** Takes what the views show into [settings]; a new device or part asks the server which parts and items fit. */
    private fun readViews() {
        // chosen() reads the lists that bind put into the tags, so before the option info arrives
        // there is nothing to read.
        if (!::settings.isInitialized || viewModel.infoLiveData.value == null) return
        val device = spinner(R.id.sp_equipment_type).chosen()
        val part = spinner(R.id.sp_check_parts).chosen()
        // Computed before settings are overwritten below; the old and new one-entry maps are
        // compared by equality.
        val narrowed = device != settings.equipmentTypeId || part != settings.checkParts
        settings.name = text(R.id.et_name_content).getTextString()
        settings.number = text(R.id.et_number_content).getTextString()
        settings.startAge = text(R.id.et_start_age).getTextString()
        settings.endAge = text(R.id.et_end_age).getTextString()
        // 1 means checked and -1 unchecked, matching what applyTo tests.
        settings.isEmergencyIndex = if (requireView().findViewById<CheckBox>(R.id.cb_emergency).isChecked) 1 else -1
        settings.defaultDateIndex = spinner(R.id.sp_date).selectedItemPosition
        // Position 0 gives null, meaning no gender filter.
        settings.gender = spinner(R.id.sp_gender).selectedItemPosition.takeIf { it > 0 }?.let { resources.getStringArray(R.array.search_genders)[it] }
        settings.equipmentTypeId = device
        settings.checkParts = part
        settings.checkMethod = spinner(R.id.sp_check_method).chosen()
        settings.checkStatusId = spinner(R.id.sp_status).chosen()
        settings.patientTypeId = spinner(R.id.sp_patient_type).chosen()
        if (narrowed) {
            // Only the first id of each choice is sent, and an empty string when none is chosen.
            relationIds["devicetypeid"] = device?.keys?.firstOrNull().orEmpty()
            relationIds["positiontypeid"] = part?.keys?.firstOrNull().orEmpty()
            viewModel.getEquipmentToPositionToCheckItem(relationIds)
        }
    }

    /** Options "all" + [items] (id to name), showing the one in [chosen]. */
    private fun Spinner.choices(items: List<Pair<String, String>>, chosen: Map<String, String>?) {
        // The list stays on the spinner, so chosen() can turn a position back into an id.
        tag = items
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
            listOf(getString(R.string.search_all)) + items.map { it.second })
        // Positions are shifted by one for "all". If the chosen id is items[2], the selection is
        // 3; if none matches, indexOfFirst gives -1, so the selection is 0.
        setSelection(items.indexOfFirst { chosen?.containsKey(it.first) == true } + 1)
    }

    /**
     * Position 0 maps to index -1, so getOrNull returns null, meaning "all"; otherwise a one-entry
     * map of id to name is returned.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Spinner.chosen(): Map<String, String>? =
        (tag as? List<Pair<String, String>>)?.getOrNull(selectedItemPosition - 1)?.let { mapOf(it) }

    /**
     * Adapts a lambda to the spinner listener; "nothing selected" is ignored.
     */
    private class SelectionListener(val onSelected: () -> Unit) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected()
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
