/*
 * Lists users by username and, on a tap, navigates to the role selection screen with that user in
 * the bundle under "user". The data comes from the view model's usersEvent, which is observed with
 * the view's lifecycle, and loadUsers runs after the observer is attached. An error event shows
 * its message, and an event without data leaves the list unchanged.
 */
package rolesetting.ui

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.extensions.navigateUp
import app.extensions.showFragmentMessage
import app.rolesetting.RoleSettingViewModel
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Role administration, first page: the users; a tap opens the user's roles. */
class RoleSettingFragment : BaseFragment() {
    private val viewModel by viewModel<RoleSettingViewModel>()

    override fun getLayoutId() = R.layout.fragment_role_setting

    override fun onRootViewCreated(rootView: View) {
        rootView.findViewById<PacsToolBar>(R.id.tool_bar).setBackButtonVisible(true) { navigateUp() }
        val list = rootView.findViewById<ListView>(R.id.lv_user_list)
        viewModel.usersEvent.observe(viewLifecycleOwner) { event ->
            if (event.status == Event.Status.ERROR) showFragmentMessage(this, event.message)
            val users = event.data ?: return@observe
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, users.map { it.username })
            // The listener is set again with each event, so a tap's position indexes the same
            // users list that the adapter was built from.
            list.setOnItemClickListener { _, _, position, _ ->
                findNavController().navigate(R.id.action_roleSettingFragment_to_roleSelectionFragment,
                    bundleOf("user" to users[position]))
            }
        }
        viewModel.loadUsers()
    }
}
