package app.local

import android.content.Context
import com.neusoft.android.pacsmobile.App
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token

/** The signed-in user's session: tokens, login id, chosen role and permissions, kept in SharedPreferences. */
class UserResource private constructor() {

    private val prefs get() = App.instance.getSharedPreferences("UserResource", Context.MODE_PRIVATE)

    var accessToken: String?
        get() = prefs.getString("accessToken", null)
        set(value) = prefs.edit().putString("accessToken", value).apply()
    var refreshToken: String?
        get() = prefs.getString("refreshToken", null)
        set(value) = prefs.edit().putString("refreshToken", value).apply()
    var loginId: String?
        get() = prefs.getString("loginId", null)
        set(value) = prefs.edit().putString("loginId", value).apply()
    var roleId: String?
        get() = prefs.getString("roleId", "") // "" until a role is chosen: the role list starts with none checked
        set(value) = prefs.edit().putString("roleId", value).apply()
    var tags: Set<String>?
        get() = prefs.getStringSet("tags", null)
        set(value) = prefs.edit().putStringSet("tags", value).apply()

    /** The session as the settings screen sees it: its permissions are the user's tags. */
    val session: UserResource get() = this
    val permissions: Set<String>? get() = tags

    fun isLoginRequired(): Boolean = accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()

    fun isRoleSelected(): Boolean = !roleId.isNullOrBlank()

    /** Applies [block] to the session; each value is stored as it is set. */
    fun saveUserInfo(block: UserResource.() -> Unit) = block()

    /** Stores a token from the sign-in server (after login or after a role change). */
    fun onTokenRefreshed(token: Token?) {
        token ?: return
        saveUserInfo {
            accessToken = token.accessToken
            refreshToken = token.refreshToken
            token.ext?.let { ext ->
                loginId = ext.loginId ?: loginId
                tags = ext.permissions
            }
        }
    }

    fun clear() {
        saveUserInfo {
            accessToken = null
            refreshToken = null
            loginId = null
            roleId = null
            tags = null
        }
    }

    companion object {
        val instance: UserResource by lazy { UserResource() }
    }
}
