/*
 * Loads search options from the network and stored settings from the repository, and loads
 * relation data only when asked with ids. Each result goes into its own lazily created
 * MutableLiveData, which is exposed read-only. Network errors are only logged, so the last value
 * stays in place.
 */
package app.searchcondition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.logError
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuInfo
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuRelation
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuSettings
import kotlinx.coroutines.launch

/**
 * 查询选项
 */
class SearchConditionMenuViewModel(
        private val repository: SearchConditionMenuRepository) : ViewModel() {
    /**
     * The first access from either a getter or a writer creates the instance, so observers and
     * writers share the same object.
     */
    private val settingsLazy = lazy { MutableLiveData<SearchConditionMenuSettings>() }
    private val infoLazy = lazy { MutableLiveData<SearchConditionMenuInfo>() }
    private val relationLazy = lazy { MutableLiveData<SearchConditionMenuRelation>() }

    val settingsLiveData: LiveData<SearchConditionMenuSettings> get() = settingsLazy.value
    val infoLiveData: LiveData<SearchConditionMenuInfo> get() = infoLazy.value
    val relationLiveData: LiveData<SearchConditionMenuRelation> get() = relationLazy.value

    /**
     * Settings are set synchronously during construction, and options arrive later from the
     * coroutine.
     */
    init {
        getOptions()
        loadSettings()
    }

    private fun getOptions() {
        viewModelScope.launch {
            try {
                val response = repository.getOptions()
                // A failed response or a null body leaves infoLiveData unchanged.
                if (response.isSuccessful) {
                    response.body()?.let { info ->
                        infoLazy.value.value = info
                    }
                }
            } catch (e: Exception) {
                logError(e)
            }
        }
    }

    private fun loadSettings() {
        val settings = repository.getSettings()
        settingsLazy.value.value = settings
    }

    fun getEquipmentToPositionToCheckItem(ids: Map<String, String>) {
        viewModelScope.launch {
            try {
                val response = repository.getEquipmentToPositionToCheckItem(ids)
                if (response.isSuccessful) {
                    // Unlike getOptions, a successful response with a null body posts null.
                    relationLazy.value.value = response.body()
                }
            } catch (e: Exception) {
                logError(e)
            }
        }
    }

    /**
     * This only writes through the repository and does not update settingsLiveData.
     */
    fun saveSettings(searchConditionMenuSettings: SearchConditionMenuSettings) {
        repository.saveSettings(searchConditionMenuSettings)
    }
}
