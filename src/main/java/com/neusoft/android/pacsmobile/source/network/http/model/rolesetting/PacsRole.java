package com.neusoft.android.pacsmobile.source.network.http.model.rolesetting;

import e8.Intrinsics;

import java.util.List;

import r3.c_2;

public final class PacsRole {
    @c_2("id")
    private String id;

    @c_2("name")
    private String name;


    @c_2("roleList")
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
        if (!Intrinsics.a(id, role.id)) return false;
        if (!Intrinsics.a(name, role.name)) return false;
        if (!Intrinsics.a(roleList, role.roleList)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + roleList.hashCode();
        return result;
    }


    @Override
    public String toString() {
        return "PacsRole(id=" + id + ", name=" + name + ", roleList=" + roleList + ")";
    }
}
