/*
 * Loads the attachment list for one check series and attachment type as soon as the view model is
 * built, and uploads local files one at a time. Both flows are exposed to observers as read-only
 * LiveData carrying Event values. Each network call goes through the repository inside
 * viewModelScope, so state is set with value on the main thread. Observers that subscribe later
 * receive whatever state is current.
 */
package app.attachment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.logError
import com.neusoft.android.pacsmobile.App
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Attachment
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.File

class AttachmentViewModel(private val repository: AttachmentRepository, private val checkSeriesNum: String, private val attachmentType: String) : ViewModel() {

    /**
     * Created lazily on first access; the public getter exposes it read-only so only this class
     * changes it.
     */
    private val attachmentsMutable: MutableLiveData<Event<List<String>>> by lazy { MutableLiveData<Event<List<String>>>() }
    val attachments: LiveData<Event<List<String>>> get() = attachmentsMutable

    private val sizeMutable: MutableLiveData<Event<Long>> by lazy { MutableLiveData<Event<Long>>() }
    val sizeLiveData: LiveData<Event<Long>> get() = sizeMutable

    /**
     * Emits loading, then success only when the response is ok and holds at least one entry; an ok
     * but empty list becomes an error carrying the server message.
     */
    private fun loadAttachments() {
        viewModelScope.launch {
            attachmentsMutable.value = Event.createLoading()
            try {
                val wrapper = repository.getAttachments(checkSeriesNum, attachmentType)
                // A missing body is turned into an HttpException so the catch below reports it
                // like any other failure.
                val result = wrapper.body() ?: throw HttpException(wrapper)
                attachmentsMutable.value = if (result.isOk && result.data.isNotEmpty()) {
                    Event.createSuccess(result.data)
                } else Event.createError(result.message)
            } catch (e: Exception) {
                // Any exception, network errors included, yields an error Event with no message.
                this@AttachmentViewModel.attachmentsMutable.value = Event.createError()
            }
        }
    }

    /**
     * An empty list is rejected before any coroutine starts.
     */
    fun uploadAttachments(attachments: List<Attachment>) {
        if (attachments.isEmpty()) {
            sizeMutable.value = Event.createError(App.instance.context.getString(R.string.text_no_diagnosis))
            return
        }

        viewModelScope.launch {
            try {
                // Uploads run one after another; each file re-emits loading and then its own
                // outcome, so three files produce three loading/result pairs, and a failed
                // response does not stop the remaining files.
                for (attach in attachments) {
                    sizeMutable.value = Event.createLoading()
                    val file = File(attach.path)
                    val response = repository.uploadAttachment(file, checkSeriesNum, attachmentType)
                    if (!response.isSuccessful) {
                        sizeMutable.value = Event.createError(App.instance.context.getString(R.string.text_upload_image_error))
                    } else {
                        val result = response.body()
                        if (result != null) {
                            sizeMutable.value = if (result.isOk) {
                                // The attachment's timestamp identifies which upload succeeded.
                                Event.createSuccess(attach.timestamp)
                            } else {
                                Event.createError(result.message)
                            }
                        }
                    }
                }
            } catch (error: Exception) {
                // An exception ends the remaining uploads, is logged, and emits a generic upload
                // error.
                logError(error)
                sizeMutable.value = Event.createError(App.instance.context.getString(R.string.text_upload_image_error))
            }
        }
    }

    /**
     * Fetching starts as soon as the view model is created.
     */
    init {
        loadAttachments()
    }
}
