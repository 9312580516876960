/*
 * Fragment that lists the user's roles and lets one be picked before continuing to the home
 * screen. Once the root view exists, it builds the toolbar, with FragmentRoleLoader as the title
 * action and BackNavigator on the back button, and starts observing the view model's role list.
 * Role Events and the toolbar's token-refresh Events both pass through handleEvent. handleEvent
 * shows a shared loading dialog while loading, hides it otherwise, and runs a success callback
 * only on SUCCESS. The static accessors let the separate callback classes read and write the
 * fragment's private adapter, canBack and roleId.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.extensions.ActivityExtKt;
import app.role.selection.RoleAdapter;
import app.role.selection.RoleViewModel;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar;

import app.base.widgets.DividerBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

import java.util.List;

public final class RoleListFragment extends BaseFragment {
    /**
     * Null until the first SUCCESS role Event arrives. Each such Event replaces it with a new
     * RoleAdapter.
     */
    private RoleAdapter adapter;
    /**
     * Read by LaunchHomeAction to choose between bringing home forward and finishing the host
     * activity. Starts as false.
     */
    private boolean canBack;
    /**
     * Lazy, so UserResource.Companion.getInstance() is called on first use rather than at
     * construction.
     */
    private final Lazy userInfo;
    /**
     * Role picked in the list. It stays null until a row is tapped, and until then
     * FragmentRoleLoader falls back to the stored user role id.
     */
    private String roleId;
    /**
     * Resolved on first use instead of in the constructor, because ViewModelProvider needs the
     * fragment to be attached. After that, the lazy wrapper returns the cached instance.
     */
    private final Lazy viewModel;
    /**
     * Built on first use and reused for every LOADING, SUCCESS and ERROR transition, so show and
     * dismiss always act on the same dialog.
     */
    private final Lazy loadingDialog;

    public RoleListFragment() {
        this.userInfo = LazyKt.lazy(FragmentUserStoreProvider.INSTANCE);
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
        this.loadingDialog = LazyKt.lazy(new LoadingDialogInitializer());
    }

    /**
     * These static accessors do no checking, so getAdapter returns null before the first SUCCESS.
     */
    public static final RoleAdapter getAdapter(RoleListFragment roleListFragment) {
        return roleListFragment.adapter;
    }

    public static final boolean isCanBack(RoleListFragment roleListFragment) {
        return roleListFragment.canBack;
    }

    public static final UserResource userInfoOf(RoleListFragment roleListFragment) {
        return roleListFragment.getUserInfo();
    }

    public static final RoleViewModel viewModelOf(RoleListFragment roleListFragment) {
        return roleListFragment.getViewModel();
    }

    /**
     * Lets callbacks outside this class send an Event through the private handleEvent.
     */
    public static final void dispatchEvent(RoleListFragment roleListFragment, Event event, Function0 onSuccess) {
        roleListFragment.handleEvent(event, onSuccess);
    }

    public static final void setAdapter(RoleListFragment roleListFragment, RoleAdapter roleAdapter) {
        roleListFragment.adapter = roleAdapter;
    }

    public static final String getRoleId(RoleListFragment roleListFragment) {
        return roleListFragment.roleId;
    }

    public static final void setRoleId(RoleListFragment roleListFragment, String str) {
        roleListFragment.roleId = str;
    }

    @Override
    public int getLayoutId() {
        // Layout handed to BaseFragment. onRootViewCreated and AdapterSetupAction look up tool_bar
        // and rl_role_list inside it.
        return 2131492899;
    }

    @Override
    public void onRootViewCreated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // getView() is null before the view exists. A null view or a missing tool_bar ends in a
        // NullPointerException on the build call.
        View view = getView();
        ((PacsToolBar) (view == null ? null : view.findViewById(R.id.tool_bar))).build(new ToolBarBuilder(this));
        // Called here because observeRoles uses getViewLifecycleOwner(), which throws
        // IllegalStateException when no view exists yet.
        observeRoles();
    }

    private final n1.c_2 getLoadingDialog() {
        return (n1.c_2) this.loadingDialog.getValue();
    }

    final class LoadingDialogInitializer extends Lambda implements Function0<n1.c_2> {
        LoadingDialogInitializer() {
            super(0);
        }

        @Override
        public final n1.c_2 invoke() {
            // Builds the value through n1.c_2 calls, using the host activity's navigation helper
            // and two string resources. The loadingDialog lazy caches the result, so this runs
            // once.
            return n1.c_2.n(n1.c_2.w(ActivityExtKt.toNavigationHelper(RoleListFragment.this.getHostActivity()), null, RoleListFragment.this.getString(2131820595), 1, null), null, RoleListFragment.this.getString(2131820594), null, 5, null).q().b(false);
        }
    }

    private final void observeRoles() {
        ((RoleViewModel) new ViewModelProvider(this).get(RoleViewModel.class)).getRoles().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                RoleListFragment.onRolesLoaded(RoleListFragment.this, (Event) obj);
            }
        });
    }

    /**
     * Every role-list emission goes through handleEvent. Only a SUCCESS emission builds the
     * adapter.
     */
    private static final void onRolesLoaded(final RoleListFragment this$0, Event<List<Role>> event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(event, "it");
        this$0.handleEvent(event, new AdapterSetupAction(this$0, event));
    }

    /**
     * Success callback bound to one Event, so the list it installs is that emission's data.
     */
    static final class AdapterSetupAction extends Lambda implements Function0 {
        final Event<List<Role>> event;
        final RoleListFragment this$0;

        AdapterSetupAction(RoleListFragment this$0, final Event<List<Role>> event) {
            super(0);
            this.this$0 = this$0;
            this.event = event;
        }

        public final void setupAdapter() {
            List<Role> list = this.event.getData();
            // If n8.g_2.m accepts the stored role id, the first role of the new list is saved as
            // the user's role through SaveRoleInfoAction. For example, the list [A, B] stores A's
            // id.
            if (n8.g_2.m(RoleListFragment.userInfoOf(this.this$0).getRoleId())) {
                RoleListFragment.userInfoOf(this.this$0).saveUserInfo(new SaveRoleInfoAction(list));
            }
            RoleListFragment roleListFragment = this.this$0;
            RoleListFragment roleListFragment2 = this.this$0;
            // Read after the possible save above, so the adapter is built with the role id that
            // was just stored.
            String roleId = RoleListFragment.userInfoOf(roleListFragment2).getRoleId();
            RoleListFragment.setAdapter(roleListFragment, new RoleAdapter(roleId));
            RoleListFragment roleListFragment3 = this.this$0;
            RoleAdapter adapter = RoleListFragment.getAdapter(roleListFragment3);
            // adapter was assigned just above, so this check passes. If it were null,
            // throwUninitializedPropertyAccessException would throw.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                adapter = null;
            }
            adapter.updateRoles((List) this.event.getData());
            RoleAdapter roleAdapter = this.this$0.adapter;
            if (roleAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                roleAdapter = null;
            }
            // Tapping a row only stores that role's id in roleId through
            // FragmentRoleSelectCallback. Nothing is saved to user info at that point.
            roleAdapter.setOnItemClickListener(new FragmentRoleSelectCallback(this.this$0));
            View view = this.this$0.getView();
            // A null view or a missing rl_role_list makes the next call throw
            // NullPointerException.
            RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.rl_role_list));
            RoleListFragment roleListFragment4 = this.this$0;
            // Layout manager with orientation 1, not reversed, using the host activity as its
            // context.
            recyclerView.setLayoutManager(new LinearLayoutManager(roleListFragment4.getHostActivity(), 1, false));
            recyclerView.addItemDecoration(new DividerBuilder().create(FragmentDividerStyle.INSTANCE));
            RoleAdapter roleAdapter2 = this.this$0.adapter;
            if (roleAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                roleAdapter2 = null;
            }
            // The adapter is attached last, so it already holds the roles and the click listener
            // when the list first binds.
            recyclerView.setAdapter(roleAdapter2);
        }

        @Override
        public Object invoke() {
            setupAdapter();
            return Unit.INSTANCE;
        }
    }

    private final UserResource getUserInfo() {
        return (UserResource) this.userInfo.getValue();
    }

    private final RoleViewModel getViewModel() {
        return (RoleViewModel) this.viewModel.getValue();
    }

    /**
     * Status dispatcher for every Event this screen observes. A null status makes the switch throw
     * NullPointerException, and a status not listed here has no effect.
     */
    private final <T> void handleEvent(Event<T> event, Function0<Unit> onSuccess) {
        switch (event.getStatus()) {
            case LOADING: {
                getLoadingDialog().show();
                break;
            }
            // The dialog is dismissed before onSuccess runs, so callbacks such as LaunchHomeAction
            // start with it already hidden.
            case SUCCESS: {
                getLoadingDialog().dismiss();
                onSuccess.invoke();
                break;
            }
            // Errors only hide the dialog. onSuccess is skipped and no message is shown.
            case ERROR: {
                getLoadingDialog().dismiss();
                break;
            }
        }
    }

    final class ViewModelInitializer extends Lambda implements Function0<RoleViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final RoleViewModel invoke() {
            // checkNotNullExpressionValue throws NullPointerException if get returned null.
            ViewModel viewModel = new ViewModelProvider(RoleListFragment.this).get(RoleViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)[T::class.java]");
            return (RoleViewModel) viewModel;
        }
    }

    /**
     * Block applied through PacsToolBar.build. Its title action refreshes the token and goes home,
     * and its back button navigates up.
     */
    static final class ToolBarBuilder extends Lambda implements Function1 {
        final RoleListFragment this$0;

        ToolBarBuilder(RoleListFragment this$0) {
            super(1);
            this.this$0 = this$0;
        }

        public final void build(PacsToolBar toolBar) {
            Intrinsics.checkNotNullParameter(toolBar, "$this$build");
            toolBar.setTitleWithAction(2131820808, new FragmentRoleLoader(this.this$0));
            // The back button runs BackNavigator, which navigates up from this fragment.
            PacsToolBar.setBackButton$default(toolBar, false, new BackNavigator(this.this$0), 1, null);
        }

        @Override
        public Object invoke(Object obj) {
            build((PacsToolBar) obj);
            return Unit.INSTANCE;
        }
    }
}
