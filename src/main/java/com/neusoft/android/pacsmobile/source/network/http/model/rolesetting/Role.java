package com.neusoft.android.pacsmobile.source.network.http.model.rolesetting;

import com.google.gson.annotations.SerializedName;

/** A role of the PACS, as listed for a user in role administration. */
public final class Role {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
