/*
 * Plain JVM tests of how SearchCondition serializes through Gson and how
 * SearchConditionMenuSettings writes its fields into it. The expected JSON fixes both field order
 * and default values. Adding, renaming or reordering a serialized field of SearchCondition
 * therefore breaks the first assertion.
 */
package com.neusoft.android.pacsmobile.pages.searchconditionmenu

import com.google.gson.Gson
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

/** What the study list sends: the SearchCondition defaults, clearing, and the menu's filters written into it. */
class SearchConditionRulesTest {
    /**
     * Every filter is empty, rows is 20 and page is 1.
     */
    private val defaults = "{\"checkitemid\":\"\",\"devicetypeid\":\"\",\"startage\":\"\",\"endage\":\"\",\"starttime\":\"\"," +
        "\"endtime\":\"\",\"hispatienttype\":\"\",\"ifemergency\":\"\",\"patientid\":\"\",\"patientname\":\"\"," +
        "\"positiontypeid\":\"\",\"studystatus\":\"\",\"start_page\":\"\",\"operatorName\":\"\",\"fuzzy\":\"\",\"rows\":20," +
        "\"sex\":\"\",\"sort\":\"\",\"order\":\"\",\"page\":1}"

    @Test
    fun defaultsAndClearingKeepTheSearchTextAndPage() {
        val condition = SearchCondition()
        assertEquals(defaults, Gson().toJson(condition))
        condition.setFuzzy("王")
        condition.setPage(3)
        SearchConditionMenuSettings().apply {
            name = "张"; gender = "男"; startAge = "20"; isEmergencyIndex = 1
            equipmentTypeId = mapOf("1" to "CT"); checkStatusId = mapOf("2" to "已检查"); defaultDateRange = "today"
        }.applyTo(condition)
        val json = Gson().toJson(condition)
        // Age, emergency flag and the keys of the single-entry maps come out as strings; the today
        // range starts at midnight of the current date.
        listOf("\"patientname\":\"张\"", "\"sex\":\"男\"", "\"startage\":\"20\"", "\"ifemergency\":\"1\"", "\"devicetypeid\":\"1\"",
            "\"studystatus\":\"2\"", "\"starttime\":\"${LocalDate.now()} 00:00:00\"").forEach { assert(it in json) { "$it in $json" } }
        condition.clearFilters()
        // clearFilters returns every field to its default except fuzzy and page, which keep the
        // search text and the page set before.
        assertEquals(defaults.replace("\"fuzzy\":\"\"", "\"fuzzy\":\"王\"").replace("\"page\":1", "\"page\":3"), Gson().toJson(condition))
    }

    @Test
    fun theUsersDateRangeOverridesTheServersUntilReset() {
        val settings = SearchConditionMenuSettings().apply { defaultDateRange = "week" }
        // Week maps to index 3. A user-set defaultDateIndex wins over it, and reset falls back to
        // the server's range. Index 3 starts six days back, so it covers today plus six earlier
        // days.
        assertEquals(3, settings.dateIndex)
        settings.defaultDateIndex = 0   // "all"
        assertEquals(0, settings.dateIndex)
        settings.reset()
        assertEquals(3, settings.dateIndex)
        val condition = SearchCondition().also { settings.applyTo(it) }
        assertEquals("${LocalDate.now().minusDays(6)} 00:00:00", condition.startTime)
        // With no range given, the index is 0.
        assertEquals(0, SearchConditionMenuSettings().dateIndex)
    }
}
