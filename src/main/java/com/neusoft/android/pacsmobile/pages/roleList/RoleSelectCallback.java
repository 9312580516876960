/*
 * Item-click callback that RoleAdapter calls with the tapped Role. It stores role.getRoleId() in
 * the activity's roleId, replacing any earlier choice. Nothing is saved or sent until RoleLoader
 * runs.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RoleSelectCallback extends Lambda implements Function1 {
    final RoleListActivity activity;

    RoleSelectCallback(RoleListActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onRoleSelected(Role role) {
        Intrinsics.checkNotNullParameter(role, "role");
        RoleListActivity.setRoleId(this.activity, role.getRoleId());
    }

    @Override
    public Object invoke(Object role) {
        onRoleSelected((Role) role);
        return Unit.INSTANCE;
    }
}
