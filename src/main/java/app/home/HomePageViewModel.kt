/*
 * Checks the configured server's registration through RegCodeApi and reports the outcome to
 * observers as two boolean LiveData signals. verifyExpireDate runs in viewModelScope, sends the
 * stored host in encrypted form, and reads the response's security type and expiry flag.
 * clearSession wipes both the saved configuration and the user session.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.decryptString
import app.extensions.encryptString
import app.local.AppConfig
import app.local.UserResource
import com.neusoft.android.pacsmobile.source.network.http.RegCodeApi
import kotlinx.coroutines.launch

class HomePageViewModel : ViewModel() {

    private val Repository by lazy { AppConfig.getInstance() }

    /**
     * Only ever set to true here and never reset, so observers see no value until the first change
     * is detected.
     */
    private val serverChangedFlag by lazy { MutableLiveData<Boolean>() }

    private val expiredFlag by lazy { MutableLiveData<Boolean>() }

    private val sessionStore by lazy { UserResource.instance }

    fun clearSession() {
        Repository.clearSavedConfig()
        sessionStore.clear()
    }

    val serverChangedLiveData: LiveData<Boolean>
        get() = serverChangedFlag

    val expiredLiveData: LiveData<Boolean>
        get() = expiredFlag

    fun verifyExpireDate() {
        viewModelScope.launch {
            val api = RegCodeApi.create()
            // A missing host is sent as an empty string rather than skipping the request.
            val host = encryptString(Repository.host ?: "")
            val params = mapOf("appId" to "YOUR_APP_ID", "serviceHost" to host)
            val result = api.locateByHost(params)
            if (result.isSuccessful) {
                // Expiry is reported to observers; otherwise the refreshed connection is stored
                result.body()?.takeIf { it.isOk }?.data?.run {
                    // This check runs before and separately from the expiry check, so both flags
                    // can fire from one response.
                    if (requestSecurityType != Repository.securityType) {
                        serverChangedFlag.value = true
                    }
                    if (isExpired) {
                        expiredFlag.value = true
                    } else {
                        // The returned host is decrypted before storing.
                        Repository.saveConnection(code,
                                requestSecurityType,
                                decryptString(serviceHost), servicePort, expireDate)
                    }
                }
            }
        }
    }
}
