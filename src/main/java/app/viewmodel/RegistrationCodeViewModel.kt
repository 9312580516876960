/*
 * Sends a registration code to the licence server. A reply that is OK, holds data and isn't
 * expired has its connection saved and the code added to the history in AppConfig. The outcome
 * goes out as a LiveData Event: an error at once for a blank code, otherwise loading and then
 * success or error. The code list is refreshed from AppConfig after each saved success.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.decryptString
import app.local.AppConfig
import com.neusoft.android.pacsmobile.App
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.RegCodeApi
import com.neusoft.android.pacsmobile.source.network.http.model.ServerInfo
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import kotlinx.coroutines.launch

/** Registers the app with a code: the licence server answers with the PACS server to use, which is then saved. */
class RegistrationCodeViewModel : ViewModel() {
    private val config = AppConfig.getInstance()
    private val codes = MutableLiveData(config.history)
    private val result = MutableLiveData<Event<ServerInfo>>()
    /**
     * Starts from the code saved in AppConfig, so retry() with no argument resends that code.
     */
    private var lastCode = config.code

    fun codeList(): LiveData<List<String>> = codes

    fun registrationResult(): LiveData<Event<ServerInfo>> = result

    /** Submits [code] again, by default the last one tried. */
    @JvmOverloads
    fun retry(code: String? = null) = submitCode(code ?: lastCode)

    fun submitCode(code: CharSequence) {
        // Kept even when blank, so retry repeats exactly what was last submitted.
        lastCode = code.toString()
        if (code.isBlank()) {
            result.value = Event.createError(App.instance.getString(R.string.msg_empty_code))
            return
        }
        result.value = Event.createLoading()
        viewModelScope.launch {
            result.value = try {
                // A null body, as for any non-2xx reply, goes to the error branch with the generic
                // failure message.
                val body = RegCodeApi.create().locate(mapOf("appId" to "YOUR_APP_ID", "code" to lastCode)).body()
                val info = body?.data
                if (body?.isOk == true && info != null && !info.isExpired) {
                    // The host is decrypted before it is saved; the security type, port and expiry
                    // date are stored as received.
                    config.saveConnection(lastCode, info.requestSecurityType, decryptString(info.serviceHost),
                        info.servicePort, info.expireDate)
                    config.addToHistory(lastCode)
                    codes.value = config.history
                    Event.createSuccess(info)
                } else {
                    Event.createError(body?.message ?: App.instance.getString(R.string.msg_register_failed))
                }
            } catch (e: Exception) {
                // Exceptions such as network failures are reported with their message, which may
                // be null.
                Event.createError(e.message)
            }
        }
    }
}
