/*
 * Holds five values for a role request, all fixed once the constructor returns: a login id, a list
 * of permission strings, a role id, a role name and a user id. The constructor refuses null for
 * any of them. equals, hashCode and toString are each built from all five fields in the same
 * order.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.rolesetting;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AddRoleRequestBody {
    private final String loginId;

    private final List<String> permissions;

    private final String roleId;

    private final String roleName;

    private final String userId;


    /**
     * Each check throws on the first null argument before any field is assigned, so an instance
     * never holds a null field.
     */
    public AddRoleRequestBody(String loginId, List<String> permissions,
                              String roleId, String roleName, String userId) {
        Intrinsics.checkNotNullParameter(loginId, "loginId");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(roleId, "roleId");
        Intrinsics.checkNotNullParameter(roleName, "roleName");

        Intrinsics.checkNotNullParameter(userId, "userId");
        this.loginId = loginId;
        // The list reference is stored as passed, so later changes made through the caller's list
        // also change equals and hashCode.
        this.permissions = permissions;
        this.roleId = roleId;

        this.roleName = roleName;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AddRoleRequestBody)) return false;
        AddRoleRequestBody body = (AddRoleRequestBody) other;

        if (!Intrinsics.areEqual(loginId, body.loginId)) return false;
        if (!Intrinsics.areEqual(permissions, body.permissions)) return false;
        if (!Intrinsics.areEqual(roleId, body.roleId)) return false;
        if (!Intrinsics.areEqual(roleName, body.roleName)) return false;
        if (!Intrinsics.areEqual(userId, body.userId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode with no null guard because the constructor keeps every field non-null.
        // Each step multiplies the running value by 31, so field order affects the result.
        int result = loginId.hashCode();
        result = 31 * result + permissions.hashCode();
        result = 31 * result + roleId.hashCode();
        result = 31 * result + roleName.hashCode();
        result = 31 * result + userId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AddRoleRequestBody(loginId=" + loginId + ", permissions=" + permissions + ", roleId=" + roleId
                + ", roleName=" + roleName + ", userId=" + userId + ")";
    }
}
