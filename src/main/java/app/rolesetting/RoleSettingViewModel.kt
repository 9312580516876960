/*
 * Runs role-administration calls on a repository and publishes each one on its own LiveData of
 * Event. Every call goes through load, which sets loading and then success with the result's data
 * or an error with its message. Permissions picked with togglePermission collect in one set, and
 * addRole sends them by code; the set is not emptied after a role is added.
 */
package app.rolesetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.PacsRole
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.Permission
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.User
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Response
import rolesetting.RoleSettingRepository

val roleSettingModule = module {
    // Koin gives each new view model its own new repository.
    viewModel { RoleSettingViewModel(RoleSettingRepository()) }
}

/** Role administration: users, a user's roles, binding a role, the permissions of a new role and adding it. */
class RoleSettingViewModel(private val repository: RoleSettingRepository) : ViewModel() {
    /**
     * The LiveData fields are exposed read-only, and load casts them back to MutableLiveData to
     * set values.
     */
    val usersEvent: LiveData<Event<List<User>>> = MutableLiveData()
    val rolesEvent: LiveData<Event<PacsRole>> = MutableLiveData()
    val bindRoleEvent: LiveData<Event<Any>> = MutableLiveData()
    val permissionsEvent: LiveData<Event<List<Permission>>> = MutableLiveData()
    val addRoleEvent: LiveData<Event<Any>> = MutableLiveData()
    private val selected = mutableSetOf<Permission>()

    fun loadUsers() = load(usersEvent) { repository.getUsers().result() }

    fun loadRoles(userId: String) = load(rolesEvent) { repository.getRoles(userId).result() }

    fun bindRole(user: User, roleId: String) = load(bindRoleEvent) { repository.bindRole(user, roleId).result() }

    fun loadPermissions() = load(permissionsEvent) { repository.permissions() }

    /** Selects or unselects [permission] for the new role; true when it is now selected. */
    fun togglePermission(permission: Permission): Boolean = !selected.remove(permission) && selected.add(permission)

    /**
     * Sends the codes of the permissions selected so far, in the order they were picked, since
     * mutableSetOf keeps insertion order.
     */
    fun addRole(roleName: String, roleCode: String, user: User) =
        load(addRoleEvent) { repository.addRole(roleName, roleCode, user, selected.map { it.code }) }

    /**
     * A response with no body, as on HTTP errors, becomes a Result built from "ng", the status
     * code and the message, so load still gets a Result instead of null.
     */
    private fun <T> Response<out Result<out T>>.result(): Result<out T> =
        body() ?: Result("ng", "${code()}", message(), null, null)

    /**
     * The loading event is set at once. The call runs in viewModelScope on the main thread, so its
     * outcome is set directly, and it is cancelled if the view model is cleared first.
     */
    private fun <T> load(event: LiveData<Event<T>>, call: suspend () -> Result<out T>) {
        val target = event as MutableLiveData<Event<T>>
        target.value = Event.createLoading()
        viewModelScope.launch {
            target.value = try {
                val result = call()
                if (result.isOk) Event.createSuccess(result.data) else Event.createError(result.message)
            } catch (e: Exception) {
                // Failures such as network or parsing errors are reported through the event, not
                // rethrown.
                Event.createError(e.message)
            }
        }
    }
}
