/*
 * Holds a role that Gson reads from a JSON object with the keys id, name and roleList, turning
 * each roleList entry into a Role. No constructor or setter is declared, which leaves the fields
 * to be filled from JSON. name has no getter but still counts in equals and hashCode.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.rolesetting;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class PacsRole {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;


    @SerializedName("roleList")
    private List<Role> roleList;


    public final String getId() {
        return this.id;
    }


    public final List<Role> getRoleList() {
        return this.roleList;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PacsRole)) return false;
        PacsRole role = (PacsRole) other;
        if (!Intrinsics.areEqual(id, role.id)) return false;
        if (!Intrinsics.areEqual(name, role.name)) return false;
        if (!Intrinsics.areEqual(roleList, role.roleList)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode yields 0 for null, so a field left unset because its JSON key was
        // absent does not throw here.
        int result = Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(name);
        result = 31 * result + Objects.hashCode(roleList);
        return result;
    }


    @Override
    public String toString() {
        return "PacsRole(id=" + id + ", name=" + name + ", roleList=" + roleList + ")";
    }
}
