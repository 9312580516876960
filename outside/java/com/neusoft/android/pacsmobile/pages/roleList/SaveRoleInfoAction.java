/*
 * Block passed to UserResource.saveUserInfo that sets the stored role id to the id of the first
 * role in the captured list. Only the first role is used. A null or empty list stores null: []
 * gives null, and [R1, R2] gives R1's id.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class SaveRoleInfoAction extends Lambda implements Function1 {
    final List<Role> roles;

    SaveRoleInfoAction(List<Role> list) {
        super(1);
        this.roles = list;
    }

    public final void applyFirstRole(UserResource userResource) {
        Intrinsics.checkNotNullParameter(userResource, "$this$saveUserInfo");
        List<Role> list = this.roles;
        // Remains null unless both the list and its first element are non-null.
        String roleId = null;
        if (list != null) {
            Role role = CollectionsKt.firstOrNull(list);
            if (role != null) {
                roleId = role.getId();
            }
        }
        userResource.setRoleId(roleId);
    }

    @Override
    public Object invoke(Object obj) {
        applyFirstRole((UserResource) obj);
        return Unit.INSTANCE;
    }
}
