package com.neusoft.android.pacsmobile.pages.roleList;

import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RoleSelectCallback extends Lambda implements Function1 {
    final RoleListActivity this$0;

    RoleSelectCallback(RoleListActivity this$0) {
        super(1);
        this.this$0 = this$0;
    }

    public final void onRoleSelected(Role role) {
        Intrinsics.checkNotNullParameter(role, "role");
        RoleListActivity.setRoleId(this.this$0, role.getRoleId());
    }

    @Override
    public Object invoke(Object role) {
        onRoleSelected((Role) role);
        return Unit.INSTANCE;
    }
}
