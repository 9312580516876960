/*
 * Holds app-wide settings read from JSON and gives value-style equality, hashing and text over all
 * four fields. The class itself never writes its fields, so they keep 0 and null unless
 * deserialization sets them.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class AppSettings {
    /**
     * The JSON key "customTime" fills this int; an absent key leaves 0.
     */
    @SerializedName("customTime")
    private int customDate;
    /**
     * Filled from the JSON key "defaultTime"; may stay null, which equals and hashCode both
     * tolerate.
     */
    @SerializedName("defaultTime")
    private String defaultDate;
    private int multipleChoice;
    private int patientListThumbnail;

    public final int getCustomDate() {
        return this.customDate;
    }

    public final String getDefaultDate() {
        return this.defaultDate;
    }

    public final int getMultipleChoice() {
        return this.multipleChoice;
    }

    public final int getPatientListThumbnail() {
        return this.patientListThumbnail;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppSettings)) {
            return false;
        }
        AppSettings that = (AppSettings) other;
        return this.customDate == that.customDate && Intrinsics.areEqual(this.defaultDate, that.defaultDate) && this.patientListThumbnail == that.patientListThumbnail && this.multipleChoice == that.multipleChoice;
    }

    public int hashCode() {
        // Covers the same four fields as equals, so equal objects hash alike. For example,
        // customDate 1, defaultDate null, patientListThumbnail 2 and multipleChoice 3 give
        // ((1*31+0)*31+2)*31+3 = 29856.
        return (((((this.customDate * 31) + Objects.hashCode(this.defaultDate)) * 31) + this.patientListThumbnail) * 31) + this.multipleChoice;
    }

    public String toString() {
        return "AppSettings(customDate=" + this.customDate + ", defaultDate=" + this.defaultDate + ", patientListThumbnail=" + this.patientListThumbnail + ", multipleChoice=" + this.multipleChoice + ")";
    }
}
