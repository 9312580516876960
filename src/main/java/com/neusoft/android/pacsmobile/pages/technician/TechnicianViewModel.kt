/*
 * Supplies the technician study list to the UI as LiveData of Event objects. The list comes from
 * TechnicianRepository inside viewModelScope. The three public entry points differ only in the
 * LoadMode they pass, and that mode travels inside the success Event. Only LOADING posts a loading
 * Event before the request starts.
 */
package com.neusoft.android.pacsmobile.pages.technician

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Technician
import technician.TechnicianRepository
import kotlinx.coroutines.launch

class TechnicianViewModel(
    private val repository: TechnicianRepository,
    condition: SearchCondition
) : ViewModel() {

    private val resultHolder: MutableLiveData<Event<List<Technician>>> by lazy { MutableLiveData<Event<List<Technician>>>() }
    /**
     * Gives the UI a read-only view of the mutable holder, so only this class can post results.
     */
    val result
        get() = resultHolder as LiveData<Event<List<Technician>>>

    private fun fetchStudyList(condition: SearchCondition, mode: LoadMode) {
        if (LoadMode.LOADING == mode) {
            // 首次加载, 发送Loading信号
            resultHolder.value = Event.createLoading()
        }
        // viewModelScope runs on the main dispatcher, so assigning value here needs no postValue,
        // and the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val response = repository.getTechnicianStudyList(condition)
                if (response.isSuccessful()) {
                    resultHolder.value = Event.createSuccess(
                        response.body(),
                        mode
                    )
                } else {
                    // A non-successful response becomes an error Event that carries the response
                    // message.
                    resultHolder.value = Event.createError(response.message())
                }
            } catch (exception: Exception) {
                // Any thrown exception becomes an error Event with a null message, so callers
                // cannot tell the cause.
                resultHolder.value = Event.createError(null)
            }
        }
    }

    fun loadMore(condition: SearchCondition) {
        fetchStudyList(condition, LoadMode.LOAD_MORE)
    }

    fun refresh(condition: SearchCondition) {
        fetchStudyList(condition, LoadMode.REFRESH)
    }

    fun startLoading(condition: SearchCondition) {
        fetchStudyList(condition, LoadMode.LOADING)
    }

    enum class LoadMode {
        LOADING, REFRESH, LOAD_MORE
    }
}
