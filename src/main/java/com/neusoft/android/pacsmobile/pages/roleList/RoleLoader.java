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
    final RoleListActivity this$0;

    RoleLoader(RoleListActivity this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final void loadRoles() {
        RoleViewModel viewModel = RoleListActivity.viewModelOf(this.this$0);
        String roleId = RoleListActivity.getRoleId(this.this$0);
        if (roleId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roleId");
            roleId = null;
        }
        LiveData refreshToken = viewModel.refreshToken(roleId);
        final RoleListActivity roleListActivity = this.this$0;
        refreshToken.observe(roleListActivity, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                RoleLoader.onEvent(roleListActivity, (Event) obj);
            }
        });
    }

    private static final void onEvent(final RoleListActivity this$0, Event event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(event, "it");
        RoleListActivity.dispatchEvent(this$0, event, new LaunchHomeAction(this$0));
    }

    @Override
    public Object invoke() {
        loadRoles();
        return Unit.INSTANCE;
    }

    static final class LaunchHomeAction extends Lambda implements Function0 {
        final RoleListActivity this$0;

        LaunchHomeAction(RoleListActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        public final void launchHome() {
            if (RoleListActivity.isCanBack(this.this$0)) {
                Intent intent = AnkoInternals.createIntent(this.this$0, HomePageActivity.class, new Pair[0]);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.this$0.startActivity(intent);
                return;
            }
            RoleListActivity roleListActivity = this.this$0;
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
