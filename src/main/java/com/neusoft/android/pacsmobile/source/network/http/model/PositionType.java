/*
 * Pairs a position type id with its name, with value equality over both. Neither field carries
 * SerializedName, so incoming JSON must use the keys "positionTypeId" and "positionTypeName" as
 * written.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class PositionType {
    private String positionTypeId;
    private String positionTypeName;

    public final String getPositionTypeId() {
        return this.positionTypeId;
    }

    public final String getPositionTypeName() {
        return this.positionTypeName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PositionType)) {
            return false;
        }
        PositionType that = (PositionType) other;
        return Intrinsics.areEqual(this.positionTypeId, that.positionTypeId) && Intrinsics.areEqual(this.positionTypeName, that.positionTypeName);
    }

    public int hashCode() {
        // Both null give 0*31+0 = 0; with only the name set, the result is that name's hash.
        return (Objects.hashCode(this.positionTypeId) * 31) + Objects.hashCode(this.positionTypeName);
    }

    public String toString() {
        return "PositionType(positionTypeId=" + this.positionTypeId + ", positionTypeName=" + this.positionTypeName + ")";
    }
}
