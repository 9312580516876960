/*
 * Holds one study row decoded by Gson from a JSON response. Each annotated field is filled from
 * the key in its @SerializedName, and operatorName, sex and studyId are filled from keys spelled
 * exactly like the field. Callers read values through the getters; there are no setters, so the
 * values come from decoding. equals, hashCode and toString cover all eighteen fields, including
 * studyStatus, thumbnailUrl, ifEmergency and ifLock, which have no getter.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.technician;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class Technician {
    @SerializedName("checkserialnum")
    private String checkSerialNum;
    @SerializedName("departmentname")
    private String departmentName;
    @SerializedName("devicetypename")
    private String deviceTypeName;
    private String operatorName;
    @SerializedName("patientname")
    private String patientName;
    @SerializedName("patientnum")
    private String patientNum;
    @SerializedName("patienttype")
    private String patientType;
    private String sex;
    @SerializedName("studyage")
    private String studyAge;
    /**
     * The JSON key is studyscription, so changing the annotation to match the field name would
     * stop this field from being filled.
     */
    @SerializedName("studyscription")
    private String studyDescription;
    @SerializedName("studystatus")
    private String studyStatus;
    private String studyId;
    @SerializedName("thumbnailurl")
    private String thumbnailUrl;
    /**
     * The key studystatusCN is mixed case and must match the response exactly, because Gson
     * matches names case-sensitively.
     */
    @SerializedName("studystatusCN")
    private String studyStatusCN;
    /**
     * A primitive boolean, so a response without ifRegister leaves it false rather than null;
     * ifEmergency and ifLock below are strings and stay null when absent.
     */
    @SerializedName("ifRegister")
    private boolean isRegistered;
    @SerializedName("ifemergency")
    private String ifEmergency;
    @SerializedName("iflock")
    private String ifLock;
    @SerializedName("studytime")
    private String studyTime;

    public final String getCheckSerialNum() {
        return this.checkSerialNum;
    }

    public final String getDepartmentName() {
        return this.departmentName;
    }

    public final String getDeviceTypeName() {
        return this.deviceTypeName;
    }

    public final String getOperatorName() {
        return this.operatorName;
    }

    public final String getPatientName() {
        return this.patientName;
    }

    public final String getPatientNum() {
        return this.patientNum;
    }

    public final String getPatientType() {
        return this.patientType;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getStudyAge() {
        return this.studyAge;
    }

    public final String getStudyDescription() {
        return this.studyDescription;
    }

    public final String getStudyId() {
        return this.studyId;
    }

    public final String getStudyStatusCN() {
        return this.studyStatusCN;
    }

    public final String getStudyTime() {
        return this.studyTime;
    }

    public final boolean isRegistered() {
        return this.isRegistered;
    }

    /**
     * Lists fields in the same order as equals, not the declaration order; null fields print as
     * the word null.
     */
    public String toString() {
        return "Technician(checkSerialNum=" + this.checkSerialNum + ", deviceTypeName=" + this.deviceTypeName + ", isRegistered=" + this.isRegistered + ", ifEmergency=" + this.ifEmergency + ", ifLock=" + this.ifLock + ", operatorName=" + this.operatorName + ", patientName=" + this.patientName + ", patientNum=" + this.patientNum + ", patientType=" + this.patientType + ", sex=" + this.sex + ", studyAge=" + this.studyAge + ", studyDescription=" + this.studyDescription + ", studyStatus=" + this.studyStatus + ", studyStatusCN=" + this.studyStatusCN + ", studyTime=" + this.studyTime + ", thumbnailUrl=" + this.thumbnailUrl + ", studyId=" + this.studyId + ", departmentName=" + this.departmentName + ')';
    }

    /**
     * Equal only when all eighteen fields match; Intrinsics.areEqual treats two nulls as equal, so
     * rows missing the same keys still compare equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Technician)) {
            return false;
        }
        Technician technician = (Technician) other;
        return Intrinsics.areEqual(this.checkSerialNum, technician.checkSerialNum) && Intrinsics.areEqual(this.deviceTypeName, technician.deviceTypeName) && this.isRegistered == technician.isRegistered && Intrinsics.areEqual(this.ifEmergency, technician.ifEmergency) && Intrinsics.areEqual(this.ifLock, technician.ifLock) && Intrinsics.areEqual(this.operatorName, technician.operatorName) && Intrinsics.areEqual(this.patientName, technician.patientName) && Intrinsics.areEqual(this.patientNum, technician.patientNum) && Intrinsics.areEqual(this.patientType, technician.patientType) && Intrinsics.areEqual(this.sex, technician.sex) && Intrinsics.areEqual(this.studyAge, technician.studyAge) && Intrinsics.areEqual(this.studyDescription, technician.studyDescription) && Intrinsics.areEqual(this.studyStatus, technician.studyStatus) && Intrinsics.areEqual(this.studyStatusCN, technician.studyStatusCN) && Intrinsics.areEqual(this.studyTime, technician.studyTime) && Intrinsics.areEqual(this.thumbnailUrl, technician.thumbnailUrl) && Intrinsics.areEqual(this.studyId, technician.studyId) && Intrinsics.areEqual(this.departmentName, technician.departmentName);
    }

    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step;
        // Objects.hashCode gives 0 for null, and the boolean adds 1 or 0. For example, if
        // checkSerialNum hashes to 5 and every other field is null or false, the result is 5 times
        // 31 to the 17th power, wrapped by int overflow.
        return (((((((((((((((((((((((((((((((((Objects.hashCode(this.checkSerialNum) * 31) + Objects.hashCode(this.deviceTypeName)) * 31) + (this.isRegistered ? 1 : 0)) * 31) + Objects.hashCode(this.ifEmergency)) * 31) + Objects.hashCode(this.ifLock)) * 31) + Objects.hashCode(this.operatorName)) * 31) + Objects.hashCode(this.patientName)) * 31) + Objects.hashCode(this.patientNum)) * 31) + Objects.hashCode(this.patientType)) * 31) + Objects.hashCode(this.sex)) * 31) + Objects.hashCode(this.studyAge)) * 31) + Objects.hashCode(this.studyDescription)) * 31) + Objects.hashCode(this.studyStatus)) * 31) + Objects.hashCode(this.studyStatusCN)) * 31) + Objects.hashCode(this.studyTime)) * 31) + Objects.hashCode(this.thumbnailUrl)) * 31) + Objects.hashCode(this.studyId)) * 31) + Objects.hashCode(this.departmentName);
    }
}
