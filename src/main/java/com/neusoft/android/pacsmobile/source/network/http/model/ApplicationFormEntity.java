/*
 * Carries one application form record decoded from JSON, with many JSON keys renamed onto readable
 * field names through SerializedName. Getters expose most fields as raw strings, while the
 * emergency flag and the info type are exposed only as boolean checks against fixed literals.
 * equals, hashCode and toString each cover all 23 fields in the same order. Adding a field means
 * updating all three together so that equal objects keep hashing alike.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class ApplicationFormEntity {
    @SerializedName("abstracthistory")
    private String abstractHistory;
    private String address;
    private String age;
    @SerializedName("ageunit")
    private String ageUnit;
    /**
     * The JSON key "diagid" lands here, not in diagnosis; diagnosis comes from "prediagnose".
     */
    @SerializedName("diagid")
    private String applicationNumber;
    /**
     * No getter reads this field; it matters only for equals, hashCode and toString.
     */
    @SerializedName("clinicpatientid")
    private String clinicPatientId;
    @SerializedName("departmentname")
    private String departmentName;
    @SerializedName("devicetypename")
    private String deviceTypeName;
    @SerializedName("prediagnose")
    private String diagnosis;
    @SerializedName("doctorcode")
    private String doctorCode;
    private String folk;
    @SerializedName("hischeckitem")
    private String hisCheckItem;
    /**
     * Raw flag text; callers read it only through isEmergency().
     */
    @SerializedName("ifemergency")
    private String ifEmergency;
    /**
     * Raw type text; callers read it only through isInfoTypeMatch().
     */
    @SerializedName("infotype")
    private String infoType;
    /**
     * Filled from "infeepatientid"; clinicPatientId is a separate field with its own key.
     */
    @SerializedName("infeepatientid")
    private String patientId;
    @SerializedName("patientname")
    private String patientName;
    @SerializedName("phonenumber")
    private String phoneNumber;
    private String remark;
    private String sex;
    private String sickbed;
    private String sickroom;
    @SerializedName("societyid")
    private String societyId;
    /**
     * The key is spelled "studyscription" and must stay so to match the incoming JSON.
     */
    @SerializedName("studyscription")
    private String studyDescription;

    public final String getAbstractHistory() {
        return this.abstractHistory;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getAge() {
        return this.age;
    }

    public final String getAgeUnit() {
        return this.ageUnit;
    }

    public final String getApplicationNumber() {
        return this.applicationNumber;
    }

    public final String getDepartmentName() {
        return this.departmentName;
    }

    public final String getDeviceTypeName() {
        return this.deviceTypeName;
    }

    public final String getDiagnosis() {
        return this.diagnosis;
    }

    public final String getDoctorCode() {
        return this.doctorCode;
    }

    public final String getFolk() {
        return this.folk;
    }

    public final String getHisCheckItem() {
        return this.hisCheckItem;
    }

    public final String getPatientId() {
        return this.patientId;
    }

    public final String getPatientName() {
        return this.patientName;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getSickbed() {
        return this.sickbed;
    }

    public final String getSickroom() {
        return this.sickroom;
    }

    public final String getSocietyId() {
        return this.societyId;
    }

    public final String getStudyDescription() {
        return this.studyDescription;
    }

    /**
     * The literal comes first, so a null field yields false instead of throwing. Only the exact
     * text "1" is true; "0", "", " 1" or a missing key give false.
     */
    public final boolean isEmergency() {
        return Intrinsics.areEqual("1", this.ifEmergency);
    }

    /**
     * Exact match of infoType against one fixed literal, sensitive to case and whitespace; null or
     * any other text gives false.
     */
    public final boolean isInfoTypeMatch() {
        return Intrinsics.areEqual("住院", this.infoType);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationFormEntity)) {
            return false;
        }
        ApplicationFormEntity that = (ApplicationFormEntity) other;
        // Null-safe comparison of every field; two forms that both lack a value for the same field
        // still count as equal there.
        return Intrinsics.areEqual(this.abstractHistory, that.abstractHistory) && Intrinsics.areEqual(this.ageUnit, that.ageUnit) && Intrinsics.areEqual(this.clinicPatientId, that.clinicPatientId) && Intrinsics.areEqual(this.departmentName, that.departmentName) && Intrinsics.areEqual(this.deviceTypeName, that.deviceTypeName) && Intrinsics.areEqual(this.applicationNumber, that.applicationNumber) && Intrinsics.areEqual(this.doctorCode, that.doctorCode) && Intrinsics.areEqual(this.hisCheckItem, that.hisCheckItem) && Intrinsics.areEqual(this.ifEmergency, that.ifEmergency) && Intrinsics.areEqual(this.patientId, that.patientId) && Intrinsics.areEqual(this.infoType, that.infoType) && Intrinsics.areEqual(this.patientName, that.patientName) && Intrinsics.areEqual(this.phoneNumber, that.phoneNumber) && Intrinsics.areEqual(this.diagnosis, that.diagnosis) && Intrinsics.areEqual(this.societyId, that.societyId) && Intrinsics.areEqual(this.studyDescription, that.studyDescription) && Intrinsics.areEqual(this.remark, that.remark) && Intrinsics.areEqual(this.sex, that.sex) && Intrinsics.areEqual(this.sickbed, that.sickbed) && Intrinsics.areEqual(this.sickroom, that.sickroom) && Intrinsics.areEqual(this.address, that.address) && Intrinsics.areEqual(this.age, that.age) && Intrinsics.areEqual(this.folk, that.folk);
    }

    public int hashCode() {
        // Folds the fields with a multiplier of 31: each step takes the previous value times 31
        // plus the field's hash, null adds 0 through Objects.hashCode, and int overflow wraps. For
        // example, with only abstractHistory set to "a" (hash 97) and all else null, the result is
        // 97 times 31 to the 22nd power, wrapped to int.
        int result = (((((((((((((((((Objects.hashCode(this.abstractHistory) * 31 + Objects.hashCode(this.ageUnit)) * 31 + Objects.hashCode(this.clinicPatientId))
                * 31 + Objects.hashCode(this.departmentName)) * 31 + Objects.hashCode(this.deviceTypeName)) * 31 + Objects.hashCode(this.applicationNumber))
                * 31 + Objects.hashCode(this.doctorCode)) * 31 + Objects.hashCode(this.hisCheckItem)) * 31 + Objects.hashCode(this.ifEmergency)) * 31
                + Objects.hashCode(this.patientId)) * 31 + Objects.hashCode(this.infoType)) * 31 + Objects.hashCode(this.patientName)) * 31
                + Objects.hashCode(this.phoneNumber)) * 31 + Objects.hashCode(this.diagnosis)) * 31 + Objects.hashCode(this.societyId)) * 31
                + Objects.hashCode(this.studyDescription)) * 31 + Objects.hashCode(this.remark)) * 31 + Objects.hashCode(this.sex)) * 31;
        // sickbed and sickroom use an explicit null check with the same outcome as
        // Objects.hashCode: null adds 0.
        String sickbed = this.sickbed;
        int withSickbed = (result + (sickbed == null ? 0 : sickbed.hashCode())) * 31;
        String sickroom = this.sickroom;
        // Ends with address, age and folk, matching the tail of equals; folk is added without a
        // final multiply.
        return (((withSickbed + (sickroom != null ? sickroom.hashCode() : 0)) * 31 + Objects.hashCode(this.address)) * 31 + Objects.hashCode(this.age))
                * 31 + Objects.hashCode(this.folk);
    }

    public String toString() {
        // Prints every field in the equals order, including the raw ifEmergency and infoType text
        // rather than their boolean readings.
        return "ApplicationFormEntity(abstractHistory=" + this.abstractHistory + ", ageUnit=" + this.ageUnit + ", clinicPatientId=" + this.clinicPatientId + ", departmentName=" + this.departmentName + ", deviceTypeName=" + this.deviceTypeName + ", applicationNumber=" + this.applicationNumber + ", doctorCode=" + this.doctorCode + ", hisCheckItem=" + this.hisCheckItem + ", ifEmergency=" + this.ifEmergency + ", patientId=" + this.patientId + ", infoType=" + this.infoType + ", patientName=" + this.patientName + ", phoneNumber=" + this.phoneNumber + ", diagnosis=" + this.diagnosis + ", societyId=" + this.societyId + ", studyDescription=" + this.studyDescription + ", remark=" + this.remark + ", sex=" + this.sex + ", sickbed=" + this.sickbed + ", sickroom=" + this.sickroom + ", address=" + this.address + ", age=" + this.age + ", folk=" + this.folk + ")";
    }
}
