/*
 * Describes one patient study decoded from JSON, holding its fields as raw strings. The emergency
 * and lock flags are kept as text and exposed only as booleans. The thumbnail URL is the one field
 * that can change after creation, and equals and hashCode span all thirteen fields including it.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class PatientStudy {
    @SerializedName("checkserialnum")
    private String checkSerialNum;
    @SerializedName("devicetypename")
    private String deviceTypeName;
    /**
     * The field shares its name with the boolean method isEmergency(): the field holds the raw
     * text and the method interprets it.
     */
    @SerializedName("ifemergency")
    private String isEmergency;
    /**
     * Raw lock flag text, read only through isLocked().
     */
    @SerializedName("iflock")
    private String isLocked;
    @SerializedName("patientname")
    private String patientName;
    @SerializedName("patientnum")
    private String patientNum;
    @SerializedName("patienttype")
    private String patientType;
    private String sex;
    @SerializedName("studyage")
    private String studyAge;
    @SerializedName("studyscription")
    private String studyDescription;
    /**
     * The key "studystatusCN" is mixed case and must match the JSON exactly.
     */
    @SerializedName("studystatusCN")
    private String studyStatusCN;
    @SerializedName("studytime")
    private String studyTime;
    /**
     * The only mutable field, and its value feeds equals and hashCode.
     */
    @SerializedName("thumbnailurl")
    private String thumbnailUrl;

    public final String getCheckSerialNum() {
        return this.checkSerialNum;
    }

    public final String getDeviceTypeName() {
        return this.deviceTypeName;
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

    public final String getStudyStatusCN() {
        return this.studyStatusCN;
    }

    public final String getStudyTime() {
        return this.studyTime;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    /**
     * True only for the exact text "1"; null, a missing key or any other value gives false.
     */
    public final boolean isEmergency() {
        return Intrinsics.areEqual("1", this.isEmergency);
    }

    /**
     * Same rule as isEmergency(): only "1" means locked.
     */
    public final boolean isLocked() {
        return Intrinsics.areEqual("1", this.isLocked);
    }

    /**
     * Changing the URL changes hashCode and equals. A study used as a HashMap key or HashSet
     * element before the call can then no longer be found by lookup.
     */
    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PatientStudy)) {
            return false;
        }
        PatientStudy that = (PatientStudy) other;
        return Intrinsics.areEqual(this.checkSerialNum, that.checkSerialNum) && Intrinsics.areEqual(this.deviceTypeName, that.deviceTypeName) && Intrinsics.areEqual(this.isEmergency, that.isEmergency) && Intrinsics.areEqual(this.isLocked, that.isLocked) && Intrinsics.areEqual(this.patientName, that.patientName) && Intrinsics.areEqual(this.patientNum, that.patientNum) && Intrinsics.areEqual(this.patientType, that.patientType) && Intrinsics.areEqual(this.sex, that.sex) && Intrinsics.areEqual(this.studyAge, that.studyAge) && Intrinsics.areEqual(this.studyDescription, that.studyDescription) && Intrinsics.areEqual(this.studyStatusCN, that.studyStatusCN) && Intrinsics.areEqual(this.studyTime, that.studyTime) && Intrinsics.areEqual(this.thumbnailUrl, that.thumbnailUrl);
    }

    public int hashCode() {
        // Folds the first twelve fields in equals order and ends with a multiply by 31, so the
        // thumbnail hash can be added last.
        int result = (((((((((((Objects.hashCode(this.checkSerialNum) * 31 + Objects.hashCode(this.deviceTypeName)) * 31 + Objects.hashCode(this.isEmergency))
                * 31 + Objects.hashCode(this.isLocked)) * 31 + Objects.hashCode(this.patientName)) * 31 + Objects.hashCode(this.patientNum)) * 31
                + Objects.hashCode(this.patientType)) * 31 + Objects.hashCode(this.sex)) * 31 + Objects.hashCode(this.studyAge)) * 31
                + Objects.hashCode(this.studyDescription)) * 31 + Objects.hashCode(this.studyStatusCN)) * 31 + Objects.hashCode(this.studyTime)) * 31;
        String str = this.thumbnailUrl;
        // A null URL adds 0, the same result Objects.hashCode would give.
        return result + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "PatientStudy(checkSerialNum=" + this.checkSerialNum + ", deviceTypeName=" + this.deviceTypeName + ", isEmergency=" + this.isEmergency + ", isLocked=" + this.isLocked + ", patientName=" + this.patientName + ", patientNum=" + this.patientNum + ", patientType=" + this.patientType + ", sex=" + this.sex + ", studyAge=" + this.studyAge + ", studyDescription=" + this.studyDescription + ", studyStatusCN=" + this.studyStatusCN + ", studyTime=" + this.studyTime + ", thumbnailUrl=" + this.thumbnailUrl + ")";
    }
}
