package com.neusoft.android.pacsmobile.source.network.http.model.rolesetting;

import com.google.gson.annotations.SerializedName;

/** A permission that a new role may be given (role administration). */
public final class Permission {
    @SerializedName("id")
    private String id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public final String getId() {
        return this.id;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }
}
