/*
 * Holds a patient's age, name, id and sex as strings. Gson maps the id from the JSON key patientid
 * and the other fields under their own names. The fields are mutable, and nothing here sets them.
 * equals, hashCode and toString compare or print all four.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * 方法描述:病人信息
 *
 * @param age 年龄
 * @param name 姓名
 * @param patientId 患者id
 * @param sex 性别
 */
public final class PatientInfo {
    private String age;
    private String name;
    @SerializedName("patientid")
    private String patientId;
    private String sex;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PatientInfo)) {
            return false;
        } else {
            PatientInfo patientInfo = (PatientInfo) other;
            // Any field may be null; areEqual treats two nulls as equal and a single null as
            // different.
            if (!Intrinsics.areEqual(this.age, patientInfo.age)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, patientInfo.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.patientId, patientInfo.patientId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sex, patientInfo.sex)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for null, so hashing never throws, and an instance with all
        // four fields null hashes to 0.
        int result = Objects.hashCode(this.age);
        result = 31 * result + Objects.hashCode(this.name);
        result = 31 * result + Objects.hashCode(this.patientId);
        return 31 * result + Objects.hashCode(this.sex);
    }

    @Override
    public String toString() {
        return "PatientInfo(age=" + this.age + ", name=" + this.name + ", " +
                "patientId=" + this.patientId + ", sex=" + this.sex + ')';
    }
}
