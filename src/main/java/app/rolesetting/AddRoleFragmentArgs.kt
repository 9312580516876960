package app.rolesetting

import android.os.Bundle
import androidx.navigation.NavArgs
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.User

/** The add-role screen's argument: the user the new role is created for ("user", as RoleSelectionFragmentDirections puts it). */
class AddRoleFragmentArgs(val user: User) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddRoleFragmentArgs(bundle.getParcelable<User>("user")!!)
    }
}
