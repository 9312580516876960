/*
 * Holds one info type entry decoded from JSON, mapping "infotype" and "infotypeid" onto its
 * fields. remark has no getter but still takes part in equals, hashCode and toString. Two entries
 * with the same type and id but different remarks are therefore unequal.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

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
        // Folds the fields in equals order; for example, all three null give 0.
        return (((Objects.hashCode(this.infoType) * 31) + Objects.hashCode(this.infoTypeId)) * 31) + Objects.hashCode(this.remark);
    }

    public String toString() {
        return "HisInfoTypes(infoType=" + this.infoType + ", infoTypeId=" + this.infoTypeId + ", remark=" + this.remark + ")";
    }
}
