/*
 * Carries the ext object of a token response, decoded by Gson: a default role id, a login id and a
 * set of permission strings. equals and hashCode compare all three values, and null fields compare
 * as equal.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.token;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class Ext {
    @SerializedName("default_role_id")
    private String defaultRoleId;
    @SerializedName("login_id")
    private String loginId;
    /**
     * No annotation, so Gson fills this from the key permissions and leaves it null when that key
     * is absent. Because it is a Set, equality ignores the order the strings arrived in.
     */
    private Set<String> permissions;

    public final String getDefaultRoleId() {
        return this.defaultRoleId;
    }

    public final String getLoginId() {
        return this.loginId;
    }

    public final Set<String> getPermissions() {
        return this.permissions;
    }

    public String toString() {
        return "Ext(defaultRoleId=" + this.defaultRoleId + ", loginId=" + this.loginId + ", permissions=" + this.permissions + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ext)) {
            return false;
        }
        Ext ext = (Ext) other;
        return Intrinsics.areEqual(this.defaultRoleId, ext.defaultRoleId) && Intrinsics.areEqual(this.loginId, ext.loginId) && Intrinsics.areEqual(this.permissions, ext.permissions);
    }

    public int hashCode() {
        return (((Objects.hashCode(this.defaultRoleId) * 31) + Objects.hashCode(this.loginId)) * 31) + Objects.hashCode(this.permissions);
    }
}
