/*
 * Second page of role administration for the user passed in the arguments. The toolbar goes back
 * or opens role adding for that user. The roles list is filled from rolesEvent, and a tapped role
 * is bound through the Koin-provided view model. A failed bind shows the error and reloads the
 * roles, so the list shows the server's state again.
 */
package rolesetting.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.extensions.navigateUp
import app.extensions.showFragmentMessage
import app.rolesetting.RoleSettingViewModel
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.User
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Role administration, second page: all roles with the user's default checked; a tap binds that role. */
class RoleSelectionFragment : BaseFragment() {
    private val viewModel by viewModel<RoleSettingViewModel>()

    override fun getLayoutId() = R.layout.fragment_role_selection

    override fun onRootViewCreated(rootView: View) {
        // The "user" argument is required; without it this line throws.
        val user = requireArguments().getParcelable<User>("user")!!
        rootView.findViewById<PacsToolBar>(R.id.tool_bar).apply {
            setTitle(user.username)
            setBackButtonVisible(true) { navigateUp() }
            setActionButton(R.string.add_role) {
                // Kotlin sees the Java class's nested Companion class, not its static field: make one
                findNavController().navigate(RoleSelectionFragmentDirections.Companion(null).toAddRole(user))
            }
        }
        val adapter = RoleAdapter()
        // The adapter passes the tapped role's id.
        adapter.setOnItemClickListener { roleId -> viewModel.bindRole(user, roleId) }
        rootView.findViewById<RecyclerView>(R.id.rv_role_list).adapter = adapter
        viewModel.rolesEvent.observe(viewLifecycleOwner) { event ->
            if (event.status == Event.Status.ERROR) showFragmentMessage(this, event.message)
            // Any event that carries data refreshes the list, even an error event.
            event.data?.let { adapter.submitRole(it) }
        }
        viewModel.bindRoleEvent.observe(viewLifecycleOwner) { event ->
            if (event.status == Event.Status.ERROR) {
                showFragmentMessage(this, event.message)
                // After a failed bind the roles are reloaded, so the checked role matches the
                // server again.
                viewModel.loadRoles(user.userId)
            }
        }
        // Runs each time the view is created.
        viewModel.loadRoles(user.userId)
    }
}
