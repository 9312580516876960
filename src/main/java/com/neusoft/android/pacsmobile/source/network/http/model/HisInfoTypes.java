package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class HisInfoTypes {
    @SerializedName("infotype")
    private String infoType;
    @SerializedName("infotypeid")
    private String infoTypeId;
    private String remark;

    public final String getInfoType() {
        return this.infoType;
    }

    public final String getInfoTypeId() {
        return this.infoTypeId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HisInfoTypes)) {
            return false;
        }
        HisInfoTypes that = (HisInfoTypes) other;
        return Intrinsics.areEqual(this.infoType, that.infoType) && Intrinsics.areEqual(this.infoTypeId, that.infoTypeId) && Intrinsics.areEqual(this.remark, that.remark);
    }

    public int hashCode() {
        return (((this.infoType.hashCode() * 31) + this.infoTypeId.hashCode()) * 31) + this.remark.hashCode();
    }

    public String toString() {
        return "HisInfoTypes(infoType=" + this.infoType + ", infoTypeId=" + this.infoTypeId + ", remark=" + this.remark + ")";
    }
}
