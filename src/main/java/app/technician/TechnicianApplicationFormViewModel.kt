/*
 * Exposes a technician's application form and the outcome of registering it as two LiveData
 * streams of Event values. The form load starts as soon as the ViewModel is built, using the check
 * series number from its constructor. Each request posts a loading event first, then a success or
 * error event once its coroutine in viewModelScope finishes.
 */
package app.technician

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.neusoft.android.pacsmobile.source.network.http.model.ApplicationFormEntity
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import kotlinx.coroutines.launch

class TechnicianApplicationFormViewModel(
    private val technicianApplicationFormRepository: TechnicianApplicationFormRepository,
    private val checkSeriesNum: String
) : ViewModel() {

    private val mutableFormLiveData: MutableLiveData<Event<ApplicationFormEntity>> by lazy { MutableLiveData() }
    private val mutableResultLiveData: MutableLiveData<Event<Any>> by lazy { MutableLiveData() }

    init {
        getTechnicianApplicationForm()
    }

    val formLiveData: LiveData<Event<ApplicationFormEntity>>
        get() = mutableFormLiveData

    val resultLiveData: LiveData<Event<Any>>
    get() = mutableResultLiveData

    private fun getTechnicianApplicationForm() {
        mutableFormLiveData.value = Event.createLoading()
        viewModelScope.launch {
            try {
                val response = technicianApplicationFormRepository.getTechnicianApplicationForm(checkSeriesNum = checkSeriesNum)
                if (response.isSuccessful) {
                    mutableFormLiveData.value = Event.createSuccess(response.body())
                } else {
                    mutableFormLiveData.value = Event.createError(response.message())
                }
            } catch (e: Exception) {
                // Any thrown exception surfaces as an error with no message.
                mutableFormLiveData.value = Event.createError(null)
            }
        }
    }

    /**
     * Registers the number passed here, which may differ from the one the form was loaded for.
     */
    fun register(checkSeriesNum:String) {
        mutableResultLiveData.value = Event.createLoading()
        viewModelScope.launch {
            val result = technicianApplicationFormRepository.register(checkSn = checkSeriesNum)
            // Only status "1" counts as success; any other status becomes an error carrying the
            // repository's message, which may be null.
            when (result.status) {
                "1" -> {
                    mutableResultLiveData.value = Event.createSuccess(Any())
                }
                else -> {
                    mutableResultLiveData.value = Event.createError(result.message)
                }
            }
        }
    }


}
