/*
 * Signs in through AuthApi and reports each attempt on its own LiveData of Event. The request runs
 * on io threads and its result is handled on the main thread. The subscription is held in model,
 * so clearing the view model ends a pending attempt.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.singleSchedulerHelper
import app.local.UserResource
import com.neusoft.android.pacsmobile.source.network.http.AuthApi
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxkotlin.subscribeBy

/** Signs the user in with the sign-in server and keeps the session's tokens. */
class LoginViewModel : BaseViewModel() {

    /** A new stream for each attempt: LOADING, then SUCCESS or ERROR. */
    fun login(username: String, password: String): LiveData<Event<*>> {
        // Starts at loading, so an observer sees the attempt as soon as it subscribes.
        val event = MutableLiveData<Event<*>>(Event.createLoading<Token>())
        model.add(AuthApi.create().login(username, password).compose(singleSchedulerHelper()).subscribeBy(
            onError = { event.value = Event.createError<Token>(it.message) },
            onSuccess = { response ->
                val token = response.body()
                event.value = if (response.isSuccessful && token != null) {
                    // Only a successful response with a body gets here. The token is stored first,
                    // so the analytics sign-in can use the login id taken from the token, and the
                    // typed user name when there is none.
                    UserResource.instance.onTokenRefreshed(token)
                    MobclickAgent.onProfileSignIn(UserResource.instance.loginId ?: username)
                    Event.createSuccess(token)
                } else {
                    // A non-2xx reply or an empty body becomes an error that carries the HTTP
                    // status message.
                    Event.createError<Token>(response.message())
                }
            }))
        return event
    }
}
