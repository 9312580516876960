/*
 * Drives a settings screen: initView wires the toolbar back button, the cache-size text, the
 * clear-cache row, the change-role row, the logout button and the version text. All data comes
 * from a SettingsViewModel that is created on first use and scoped to this activity. Its
 * cache-size and clear-cache-status streams are observed with the activity as lifecycle owner.
 * Static handlers receive the activity explicitly and together switch the clear-cache row between
 * disabled while loading and enabled on success. Logout clears the stored session and restarts at
 * the login screen in a fresh task.
 */
package com.neusoft.android.pacsmobile.pages.settings;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.login.LoginActivity;
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar;

import app.base.BaseActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.extensions.ContextUtilsKt;

import app.local.UserResource;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

public final class SettingsActivity extends BaseActivity {
    /**
     * Resolved only on the first getViewModel call, when the activity already exists; later calls
     * return the same model.
     */
    private final Lazy viewModel;

    public SettingsActivity() {
        super();
        viewModel = LazyKt.lazy(new SettingsViewModelInitializer());
    }

    private final SettingsViewModel getViewModel() {
        return (SettingsViewModel) viewModel.getValue();
    }

    /**
     * Cache-size observer: only a SUCCESS event re-enables the clear-cache row and formats the
     * event's data into a string resource for the size text; any other status leaves the screen as
     * it is.
     */
    private static final void onCacheSizeChanged(SettingsActivity activity, Event next) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (Event.Status.SUCCESS == next.getStatus()) {
            ((ConstraintLayout) (activity.findViewById(R.id.cl_clear_cache))).setClickable(true);
            ((AppCompatTextView) (activity.findViewById(R.id.tv_file_length)))
                .setText(activity.getString(2131820773, next.getData()));
        }
    }

    private static final void onClearCacheClick(SettingsActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click registers another observer on the clear-cache status, with this activity as
        // owner, and passes along the clicked row so the handler can toggle it.
        activity.getViewModel().getClearCacheStatus()
            .observe(activity, event -> onClearCacheStatusChanged(it, activity, event));
    }

    private static final void onClearCacheStatusChanged(View view, SettingsActivity activity, Event event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // LOADING disables the row so it can't be tapped again mid-clear and shows a clearing
        // message; SUCCESS re-enables it; any other status leaves clickability unchanged.
        if (Event.Status.LOADING == event.getStatus()) {
            view.setClickable(false);
            ((AppCompatTextView) (activity.findViewById(R.id.tv_file_length))).setText(activity.getString(2131820772));
        } else {
            if (Event.Status.SUCCESS == event.getStatus()) {
                view.setClickable(true);
            }
        }
    }

    private static final void onChangeRoleClick(SettingsActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(RoleListActivity.Companion.createIntent(activity, true));
    }

    private static final void onLogoutClick(SettingsActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The stored session is cleared before the login screen is started.
        UserResource.instance.getSession().clear();
        Intent intent = AnkoInternals.createIntent(activity, LoginActivity.class, new Pair[0]);
        // CLEAR_TASK only works together with NEW_TASK; together they remove every activity in the
        // current task and make login its root, so Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131492900;
    }

    @Override
    public void initView() {
        ((PacsToolBar) findViewById(R.id.tool_bar)).setBackButton(true, new BackAction());
        // The handlers are static, so the activity is captured once here and passed to each of
        // them explicitly.
        SettingsActivity activity = this;
        getViewModel().getCacheSize().observe(this, (event -> SettingsActivity.onCacheSizeChanged(activity, event)));
        ((ConstraintLayout) (findViewById(R.id.cl_clear_cache))).setOnClickListener((it ->
            SettingsActivity.onClearCacheClick(activity, it)));
        ((ConstraintLayout) (findViewById(R.id.cl_change_role))).setOnClickListener((it ->
            SettingsActivity.onChangeRoleClick(activity, it)));
        ((AppCompatButton) (findViewById(R.id.btn_logout))).setOnClickListener((it ->
            SettingsActivity.onLogoutClick(activity, it)));
        // 应用版本
        ((AppCompatTextView) (findViewById(R.id.tv_app_info)))
            .setText(getString(2131820770, ContextUtilsKt.getAppVersionName(this)));
    }

    private final class SettingsViewModelInitializer extends Lambda<SettingsViewModel> implements Function0<SettingsViewModel> {
        SettingsViewModelInitializer() {
            super(0);
        }

        @Override
        public final SettingsViewModel invoke() {
            // Scoped to this activity, so the provider returns the same instance on later requests
            // and keeps it across configuration changes.
            ViewModel model = (new ViewModelProvider(SettingsActivity.this)).get(SettingsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this)[T::class.java]");
            return (SettingsViewModel) model;
        }
    }

    /**
     * Toolbar back callback that finishes the activity; invoke returns Unit.INSTANCE because
     * Function0 must return a value.
     */
    final class BackAction extends Lambda implements Function0 {
        BackAction() {
            super(0);
        }

        public final void onBack() {
            SettingsActivity activity = SettingsActivity.this;
            activity.finish();
        }

        @Override
        public Object invoke() {
            this.onBack();
            return Unit.INSTANCE;
        }
    }
}
