/*
 * Holds one study status entry, an id and a name mapped from the JSON keys "studystatusid" and
 * "studystatusname". Equality and hashing cover both fields and are null-safe, so two entries with
 * null ids and the same name are equal.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class StudyStatuses {
    @SerializedName("studystatusid")
    private String studyStatusId;
    @SerializedName("studystatusname")
    private String studyStatusName;

    public final String getStudyStatusId() {
        return this.studyStatusId;
    }

    public final String getStudyStatusName() {
        return this.studyStatusName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StudyStatuses)) {
            return false;
        }
        StudyStatuses that = (StudyStatuses) other;
        return Intrinsics.areEqual(this.studyStatusId, that.studyStatusId) && Intrinsics.areEqual(this.studyStatusName, that.studyStatusName);
    }

    public int hashCode() {
        // Both null give 0. Swapping the id and name values changes the hash, because only the id
        // is multiplied by 31.
        return (Objects.hashCode(this.studyStatusId) * 31) + Objects.hashCode(this.studyStatusName);
    }

    public String toString() {
        return "StudyStatuses(studyStatusId=" + this.studyStatusId + ", studyStatusName=" + this.studyStatusName + ")";
    }
}
