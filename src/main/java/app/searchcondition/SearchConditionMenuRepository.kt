/*
 * Fetches the search menu's option lists and the device-to-position-to-check-item relation from
 * the server, and stores the menu's settings as one JSON string in SharedPreferences. getSettings
 * falls back to a default settings object when nothing is saved, so callers always have an object
 * to edit and pass back to saveSettings.
 */
package app.searchcondition

import android.content.Context
import com.google.gson.Gson
import com.neusoft.android.pacsmobile.App
import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuInfo
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuRelation
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuSettings
import retrofit2.Response

/** The search menu's option lists from the server, and its settings kept on the device. */
class SearchConditionMenuRepository {

    private val api by lazy { BizApi.create() }

    private val prefs get() = App.instance.getSharedPreferences("SearchConditionMenu", Context.MODE_PRIVATE)

    suspend fun getOptions(): Response<SearchConditionMenuInfo> = api.getAllList()

    suspend fun getEquipmentToPositionToCheckItem(ids: Map<String, String>): Response<SearchConditionMenuRelation> =
        api.getDeviceToPositionToCheckitem(ids)

    /**
     * When nothing is stored, the result is a fresh SearchConditionMenuSettings(); otherwise Gson
     * reads the saved JSON into that class.
     */
    fun getSettings(): SearchConditionMenuSettings = prefs.getString("settings", null)
        ?.let { Gson().fromJson(it, SearchConditionMenuSettings::class.java) } ?: SearchConditionMenuSettings()

    /**
     * apply writes to disk in the background, but a getSettings call right after still sees the
     * new value through the in-memory preferences.
     */
    fun saveSettings(settings: SearchConditionMenuSettings) = prefs.edit().putString("settings", Gson().toJson(settings)).apply()
}
