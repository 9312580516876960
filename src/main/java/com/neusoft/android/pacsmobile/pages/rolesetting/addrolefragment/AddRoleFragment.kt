/*
 * Lets the user create a role: it loads the available permissions into a tappable list, checks the
 * typed role name and ID, and submits them with the user from the navigation arguments. Which
 * permissions are selected lives in RoleSettingViewModel, and each row only shows the check mark
 * that togglePermission reports. Permission loading and the save result both arrive as Event
 * updates routed through handleEvent, which drives the loading dialog and error messages. A
 * successful save navigates back.
 */
package com.neusoft.android.pacsmobile.pages.rolesetting.addrolefragment

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.extensions.getTextString
import app.extensions.isEmpty
import app.extensions.navigateUp
import app.extensions.showFragmentMessage
import app.rolesetting.AddRoleFragmentArgs
import app.rolesetting.RoleSettingViewModel
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.Permission
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddRoleFragment : BaseFragment() {

    private val roleViewModel by viewModel<RoleSettingViewModel>()
    private val args by navArgs<AddRoleFragmentArgs>()
    override fun getLayoutId() = R.layout.fragment_add_role

    override fun onRootViewCreated(rootView: View) {
        super.onRootViewCreated(rootView)
        initToolBar()
        loadAndObservePermissions()
        observeSaveResult()
    }

    /**
     * Checks the name field before the ID field and stops at the first empty one with a message,
     * so addRole only runs when both are filled.
     */
    private fun submit() {
        val roleName = requireView().findViewById<EditText>(R.id.et_role_name_value)
        if (roleName.isEmpty()) {
            showFragmentMessage(this, "请填写角色名")
            return
        }
        val roleCode = requireView().findViewById<EditText>(R.id.et_role_id_value)
        if (roleCode.isEmpty()) {
            showFragmentMessage(this, "请填写角色ID")
            return
        }
        roleViewModel.addRole(
            roleName.getTextString(),
            roleCode.getTextString(),
            args.user
        )
    }

    private fun addPermissionViews(permissions: List<Permission>?) {
        // A null list adds nothing; rows are appended and never cleared here, so each success
        // event adds another full set.
        permissions?.forEach {
            val parent = requireView().findViewById<LinearLayout>(R.id.ll_permission_list)
            // Inflating with attachToRoot false gives the row the parent's layout params while
            // leaving the attach to addView below.
            val permissionView = layoutInflater.inflate(
                R.layout.view_permission,
                parent,
                false
            ) as ConstraintLayout
            permissionView.findViewById<AppCompatTextView>(R.id.tv_permission_name).text = it.name
            // The row keeps no selection state of its own; the check mark shows whatever
            // togglePermission returns for this permission.
            permissionView.setOnClickListener { view ->
                permissionView
                    .findViewById<View>(R.id.iv_check)
                    .visibility =
                    if (roleViewModel.togglePermission(it)) View.VISIBLE else View.GONE
            }
            parent.addView(permissionView)
        }
    }

    private fun loadAndObservePermissions() {
        roleViewModel.loadPermissions()
        roleViewModel.permissionsEvent
            .observe(this) {
                handleEvent(it) { permissions ->
                    addPermissionViews(permissions)
                }
            }
    }

    // Shows the loading dialog while pending, passes the data on success and shows the message on error.
    private fun <T> handleEvent(event: Event<T>, onSuccess: (T?) -> Unit) {
        when (event.status) {
            Event.Status.LOADING -> loadingDialog.show()
            Event.Status.SUCCESS -> {
                loadingDialog.dismiss()
                onSuccess(event.data)
            }
            Event.Status.ERROR -> {
                loadingDialog.dismiss()
                showFragmentMessage(this, event.message)
            }
        }
    }

    private fun initToolBar() {
        val toolBar = requireView().findViewById<PacsToolBar>(R.id.tool_bar)
        // Back leaves without saving, while the save action goes through submit and its checks.
        toolBar.setBackButtonVisible(true) {
            navigateUp()
        }
        toolBar.setActionButton(R.string.save) {
            submit()
        }
    }

    private fun observeSaveResult() {
        roleViewModel.addRoleEvent.observe(this) {
            // Only success leaves the screen; on error handleEvent shows the message and the user
            // stays on the form to retry.
            handleEvent(it) {
                navigateUp()
            }
        }
    }
}
