/*
 * Toolbar action for RoleListFragment that refreshes the token for a role and opens the home
 * screen once that request succeeds. loadRoles picks the role id and observes the LiveData that
 * refreshToken returns, with the fragment as lifecycle owner. It routes each emitted Event through
 * the fragment's dispatchEvent, which drives the loading dialog. LaunchHomeAction is the success
 * step: it either brings an existing home screen forward or replaces the host activity.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.neusoft.android.pacsmobile.pages.home.HomePageActivity;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.internals.AnkoInternals;

final class FragmentRoleLoader extends Lambda implements Function0 {
    final RoleListFragment this$0;

    FragmentRoleLoader(RoleListFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final void loadRoles() {
        // A role the user tapped takes priority. While roleId is still null, the stored user's
        // role id is used instead: with no tap and a stored id R2, the token is refreshed for R2.
        String roleId = RoleListFragment.getRoleId(this.this$0);
        LiveData refreshToken = RoleListFragment.viewModelOf(this.this$0).refreshToken(roleId != null ? roleId : RoleListFragment.userInfoOf(this.this$0).getRoleId());
        final RoleListFragment roleListFragment = this.this$0;
        // Each invocation registers a new observer on whatever LiveData that call to refreshToken
        // returns.
        refreshToken.observe(roleListFragment, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                FragmentRoleLoader.onEvent(roleListFragment, (Event) obj);
            }
        });
    }

    private static final void onEvent(final RoleListFragment this$0, Event event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(event, "it");
        // LaunchHomeAction runs only when the Event's status is SUCCESS. LOADING and ERROR only
        // show or hide the loading dialog.
        RoleListFragment.dispatchEvent(this$0, event, new LaunchHomeAction(this$0));
    }

    @Override
    public Object invoke() {
        loadRoles();
        return Unit.INSTANCE;
    }

    static final class LaunchHomeAction extends Lambda implements Function0 {
        final RoleListFragment this$0;

        LaunchHomeAction(RoleListFragment this$0) {
            super(0);
            this.this$0 = this$0;
        }

        public final void launchHome() {
            // With canBack set, home is started with the clear-top flag and the host activity
            // keeps running. Otherwise home is started plainly and the host activity finishes.
            if (RoleListFragment.isCanBack(this.this$0)) {
                Intent intent = AnkoInternals.createIntent(this.this$0.getHostActivity(), HomePageActivity.class, new Pair[0]);
                // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(67108864);
                this.this$0.startActivity(intent);
                return;
            }
            Activity activity = this.this$0.getHostActivity();
            activity.startActivity(AnkoInternals.createIntent(activity, HomePageActivity.class, new Pair[0]));
            activity.finish();
        }

        @Override
        public Object invoke() {
            launchHome();
            return Unit.INSTANCE;
        }
    }
}
