/*
 * Holds one device type decoded from JSON, with value equality over its four fields. Only the id
 * and name have getters, yet the availability value and modality still decide equals and hashCode.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class DeviceType {
    @SerializedName("devicetypeid")
    private String deviceTypeId;
    @SerializedName("devicetypename")
    private String deviceTypeName;
    /**
     * Typed Object like the same key in CheckItem, so equality depends on the runtime type of the
     * decoded value.
     */
    @SerializedName("isavailable")
    private Object isAvailable;
    /**
     * Carries no SerializedName, so the JSON key must be exactly "modality".
     */
    private String modality;

    public final String getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public final String getDeviceTypeName() {
        return this.deviceTypeName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceType)) {
            return false;
        }
        DeviceType that = (DeviceType) other;
        return Intrinsics.areEqual(this.deviceTypeId, that.deviceTypeId) && Intrinsics.areEqual(this.deviceTypeName, that.deviceTypeName) && Intrinsics.areEqual(this.isAvailable, that.isAvailable) && Intrinsics.areEqual(this.modality, that.modality);
    }

    public int hashCode() {
        // Folds the four fields in equals order; a null field adds 0 before the next multiply by
        // 31.
        return (((((Objects.hashCode(this.deviceTypeId) * 31) + Objects.hashCode(this.deviceTypeName)) * 31) + Objects.hashCode(this.isAvailable)) * 31) + Objects.hashCode(this.modality);
    }

    public String toString() {
        String str = this.deviceTypeId;
        return "DeviceType(deviceTypeId=" + str + ", deviceTypeName=" + this.deviceTypeName + ", isAvailable=" + this.isAvailable + ", modality=" + this.modality + ")";
    }
}
