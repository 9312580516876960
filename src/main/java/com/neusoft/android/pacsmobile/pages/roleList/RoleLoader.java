/*
 * Action-button callback that refreshes the token for the role RoleListActivity currently holds,
 * then opens the home screen when that request succeeds. loadRoles reads the view model and
 * roleId. It observes the LiveData that refreshToken returns, with the activity as lifecycle
 * owner, and hands each Event to the activity's dispatchEvent, which handles the loading dialog.
 * LaunchHomeAction is the success step.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.role.selection.RoleViewModel;

import com.neusoft.android.pacsmobile.pages.home.HomePageActivity;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.internals.AnkoInternals;

final class RoleLoader extends Lambda implements Function0 {
    final RoleListActivity activity;

    RoleLoader(RoleListActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final void loadRoles() {
        RoleViewModel viewModel = RoleListActivity.viewModelOf(this.activity);
        String roleId = RoleListActivity.getRoleId(this.activity);
        // A null roleId throws UninitializedPropertyAccessException here, before any request is
        // made.
        if (roleId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roleId");
            roleId = null;
        }
        LiveData refreshToken = viewModel.refreshToken(roleId);
        final RoleListActivity roleListActivity = this.activity;
        // Every tap adds a new observer to whichever LiveData that call to refreshToken returns.
        refreshToken.observe(roleListActivity, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                RoleLoader.onEvent(roleListActivity, (Event) obj);
            }
        });
    }

    private static final void onEvent(final RoleListActivity activity, Event event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullExpressionValue(event, "it");
        // LaunchHomeAction runs only on SUCCESS. LOADING and ERROR only show or hide the dialog.
        RoleListActivity.dispatchEvent(activity, event, new LaunchHomeAction(activity));
    }

    @Override
    public Object invoke() {
        loadRoles();
        return Unit.INSTANCE;
    }

    static final class LaunchHomeAction extends Lambda implements Function0 {
        final RoleListActivity activity;

        LaunchHomeAction(RoleListActivity activity) {
            super(0);
            this.activity = activity;
        }

        public final void launchHome() {
            // With canBack set, home is started with FLAG_ACTIVITY_CLEAR_TOP, which clears
            // activities above an existing home instance, and this activity is not finished.
            if (RoleListActivity.isCanBack(this.activity)) {
                Intent intent = AnkoInternals.createIntent(this.activity, HomePageActivity.class, new Pair[0]);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                return;
            }
            // Without canBack, home is started as a new screen and this activity finishes,
            // removing it from the back stack.
            RoleListActivity roleListActivity = this.activity;
            roleListActivity.startActivity(AnkoInternals.createIntent(roleListActivity, HomePageActivity.class, new Pair[0]));
            roleListActivity.finish();
        }

        @Override
        public Object invoke() {
            launchHome();
            return Unit.INSTANCE;
        }
    }
}
