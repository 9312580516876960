package com.neusoft.android.pacsmobile.source.network.http.model.token;

import com.google.gson.annotations.SerializedName;

/** A role the signed-in user may act in, from the sign-in server's role list. */
public final class Role {
    @SerializedName("id")
    private String roleId;

    @SerializedName("roleName")
    private String roleName;

    public final String getRoleId() {
        return this.roleId;
    }

    public final String getRoleName() {
        return this.roleName;
    }
}
