/*
 * Activity that shows the signed-in user's roles and lets one be chosen before entering the home
 * screen. initView reads the canBack extra that Companion.newIntent writes, copies the stored role
 * id into roleId, configures the toolbar, and starts observing the view model's role list. Role
 * Events and RoleLoader's token-refresh Events both pass through handleEvent. handleEvent drives a
 * single lazily built loading dialog and runs a success callback only on SUCCESS. The static
 * accessors give the separate callback classes access to the private adapter, canBack and roleId.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.extensions.ActivityExtKt;
import com.afollestad.materialdialogs.MaterialDialog;
import app.role.selection.RoleAdapter;
import app.role.selection.RoleViewModel;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar;

import app.base.widgets.DividerBuilder;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

public final class RoleListActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Null before the first SUCCESS role Event. Each later SUCCESS replaces it with a new adapter.
     */
    private RoleAdapter adapter;
    /**
     * Decides whether a back button is set up and how RoleLoader leaves for home. It is false when
     * the extra is absent.
     */
    private boolean canBack;
    /**
     * Starts as the stored user role id and is overwritten by RoleSelectCallback on each tap;
     * RoleLoader refreshes the token for this value. If it is null, AdapterSetupAction and
     * RoleLoader throw UninitializedPropertyAccessException.
     */
    private String roleId;
    /**
     * These three fields are lazy, so each is created on first access after the activity is set up
     * and then reused.
     */
    private final Lazy userInfo;
    private final Lazy viewModel;
    private final Lazy loadingDialog;

    public RoleListActivity() {
        this.userInfo = LazyKt.lazy(UserStoreProvider.INSTANCE);
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
        this.loadingDialog = LazyKt.lazy(new LoadingDialogInitializer());
    }

    /**
     * Accessors for the callback classes. They do no checks, so null values pass straight through.
     */
    public static final boolean isCanBack(RoleListActivity roleListActivity) {
        return roleListActivity.canBack;
    }

    public static final String getRoleId(RoleListActivity roleListActivity) {
        return roleListActivity.roleId;
    }

    public static final void setRoleId(RoleListActivity roleListActivity, String str) {
        roleListActivity.roleId = str;
    }

    public static final RoleAdapter getAdapter(RoleListActivity roleListActivity) {
        return roleListActivity.adapter;
    }

    public static final void setAdapter(RoleListActivity roleListActivity, RoleAdapter roleAdapter) {
        roleListActivity.adapter = roleAdapter;
    }

    public static final RoleViewModel viewModelOf(RoleListActivity roleListActivity) {
        return roleListActivity.getViewModel();
    }

    /**
     * Routes an Event from RoleLoader through the private handleEvent.
     */
    public static final void dispatchEvent(RoleListActivity roleListActivity, Event event, Function0 onSuccess) {
        roleListActivity.handleEvent(event, onSuccess);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_role_list;
    }

    /**
     * The order of steps matters. canBack must be read before ToolBarBuilder checks it, and roleId
     * must be set before a role list or a token refresh reads it. A missing canBack extra defaults
     * to false.
     */
    @Override
    public void initView() {
        // 是否可以回退
        this.canBack = getIntent().getBooleanExtra("canBack", false);
        // 读取当前用户的roleId
        this.roleId = getUserInfo().getRoleId();
        // 设置ToolBar
        ((PacsToolBar) findViewById(R.id.tool_bar)).applyAction(new ToolBarBuilder());
        // 初始化角色列表数据
        observeRoles();
    }

    /**
     * One dialog instance serves every status change.
     */
    private final MaterialDialog getLoadingDialog() {
        return (MaterialDialog) this.loadingDialog.getValue();
    }

    final class LoadingDialogInitializer extends Lambda<MaterialDialog> implements Function0<MaterialDialog> {
        LoadingDialogInitializer() {
            super(0);
        }

        @Override
        public final MaterialDialog invoke() {
            // noAutoDismiss and cancelable(false) keep the dialog up until handleEvent dismisses
            // it, so neither a dialog button nor the back key closes it.
            return ActivityExtKt.loadingDialog(RoleListActivity.this).title(null, RoleListActivity.this.getString(R.string.dialog_title)).message(null, RoleListActivity.this.getString(R.string.dialog_loading), null).noAutoDismiss().cancelable(false);
        }
    }

    private final void observeRoles() {
        // The activity is the lifecycle owner, so the observer is removed at destroy. This
        // provider returns the same RoleViewModel as the viewModel lazy.
        new ViewModelProvider(this).get(RoleViewModel.class).getRoles().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                RoleListActivity.onRolesLoaded(RoleListActivity.this, (Event) obj);
            }
        });
    }

    /**
     * Every role Event goes through handleEvent. Only SUCCESS installs the list.
     */
    private static final void onRolesLoaded(final RoleListActivity activity, Event<List<Role>> event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullExpressionValue(event, "it");
        activity.handleEvent(event, new AdapterSetupAction(activity, event));
    }

    /**
     * Success callback tied to one Event, so it installs exactly that emission's list.
     */
    static final class AdapterSetupAction extends Lambda implements Function0 {
        final Event<List<Role>> event;
        final RoleListActivity activity;

        AdapterSetupAction(RoleListActivity activity, final Event<List<Role>> event) {
            super(0);
            this.activity = activity;
            this.event = event;
        }

        public final void setupAdapter() {
            String roleId = RoleListActivity.getRoleId(this.activity);
            // roleId comes from the stored user role read in initView. If that was null, this
            // throws UninitializedPropertyAccessException and no list is shown.
            if (roleId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("roleId");
                roleId = null;
            }
            // The adapter is given the current selection, which may be a role tapped before this
            // list arrived.
            RoleListActivity.setAdapter(this.activity, new RoleAdapter(roleId));
            RoleAdapter adapter = RoleListActivity.getAdapter(this.activity);
            // Assigned just above, so this null check passes.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                adapter = null;
            }
            adapter.updateRoles((List) this.event.getData());
            RoleAdapter roleAdapter = this.activity.adapter;
            if (roleAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                roleAdapter = null;
            }
            // Row taps only update roleId through RoleSelectCallback. The token is refreshed only
            // when the toolbar action runs.
            roleAdapter.setOnItemClickListener(new RoleSelectCallback(this.activity));
            // findViewById returns null when rl_role_list is missing from the layout, and the next
            // call would then throw NullPointerException.
            RecyclerView recyclerView = (RecyclerView) this.activity.findViewById(R.id.rl_role_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerBuilder().create(DividerStyle.INSTANCE));
            RoleAdapter roleAdapter2 = this.activity.adapter;
            if (roleAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                roleAdapter2 = null;
            }
            // The adapter is attached last, so it already holds the roles and the click listener
            // when the list binds.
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
     * A null status makes the switch throw NullPointerException, and a status not listed here does
     * nothing.
     */
    private final <T> void handleEvent(Event<T> event, Function0<Unit> onSuccess) {
        switch (event.getStatus()) {
            case LOADING: {
                getLoadingDialog().show();
                break;
            }
            // The dialog is hidden before onSuccess, so LaunchHomeAction and AdapterSetupAction
            // run with it closed.
            case SUCCESS: {
                getLoadingDialog().dismiss();
                onSuccess.invoke();
                break;
            }
            // Errors only hide the dialog. onSuccess is skipped and nothing is retried.
            case ERROR: {
                getLoadingDialog().dismiss();
                break;
            }
        }
    }

    final class ViewModelInitializer extends Lambda<RoleViewModel> implements Function0<RoleViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final RoleViewModel invoke() {
            // Runs only on first access to viewModel. Later calls get the cached instance.
            RoleViewModel viewModel = new ViewModelProvider(RoleListActivity.this).get(RoleViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)[T::class.java]");
            return viewModel;
        }
    }

    final class ToolBarBuilder extends Lambda implements Function1 {
        ToolBarBuilder() {
            super(1);
        }

        public final void build(PacsToolBar toolBar) {
            Intrinsics.checkNotNullParameter(toolBar, "$this$build");
            // The action button runs RoleLoader, which refreshes the token for roleId and then
            // opens home.
            toolBar.setActionButton(R.string.role_list_enter, new RoleLoader(RoleListActivity.this));
            RoleListActivity roleListActivity = RoleListActivity.this;
            // When canBack is false, no back button setup runs here. When it is true, the button
            // finishes this activity through CloseAction.
            if (RoleListActivity.isCanBack(roleListActivity)) {
                toolBar.setBackButtonVisible(RoleListActivity.isCanBack(RoleListActivity.this), new CloseAction(RoleListActivity.this));
            }
        }

        @Override
        public Object invoke(Object obj) {
            build((PacsToolBar) obj);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Builds the intent that initView reads. With canBack set to true, the screen gets a back
         * button and is not finished when it enters home.
         */
        public final Intent newIntent(Context context, boolean canBack) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, RoleListActivity.class);
            intent.putExtra("canBack", canBack);
            return intent;
        }
    }
}
