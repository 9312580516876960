/*
 * Maps a series detail message with Gson: its image list, message type, patient, series and study
 * info, and a size value. Only the images, message type, series and study have getters. toString,
 * hashCode and equals cover all six fields, and hashCode and equals accept null fields through
 * Objects.hashCode and Intrinsics.areEqual.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class SeriesDetail {

    /**
     * The image list for the series, returned as is by getImages.
     */
    private ArrayList<ImageInfo> im;

    @SerializedName("msgtype")
    private String msgType;

    private PatientInfo patient;

    private SeriesInfo series;

    private String sizeZ;

    private StudyInfo study;

    public final ArrayList<ImageInfo> getImages() {
        return im;
    }

    public final String getMsgType() {
        return msgType;
    }

    public final SeriesInfo getSeries() {
        return series;
    }

    public final StudyInfo getStudy() {
        return study;
    }

    public String toString() {
        return "SeriesDetail(im=" + im + ", msgType=" + msgType + ", patient=" + patient + ", series=" + series + ", sizeZ=" + sizeZ + ", study=" + study + ")";
    }

    public int hashCode() {
        // Folds the six fields in declaration order with a multiplier of 31; a null field
        // contributes 0.
        return ((((((((((Objects.hashCode(im) * 31) + Objects.hashCode(msgType)) * 31) + Objects.hashCode(patient)) * 31) + Objects.hashCode(series)) * 31) + Objects.hashCode(sizeZ)) * 31) + Objects.hashCode(study));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesDetail)) {
            return false;
        }
        SeriesDetail seriesDetail = (SeriesDetail) obj;
        // Goes through getImages, which returns the same im field compared directly elsewhere.
        if (!Intrinsics.areEqual(getImages(), seriesDetail.getImages())) {
            return false;
        }
        if (!Intrinsics.areEqual(msgType, seriesDetail.msgType)) {
            return false;
        }
        if (!Intrinsics.areEqual(patient, seriesDetail.patient)) {
            return false;
        }
        if (!Intrinsics.areEqual(series, seriesDetail.series)) {
            return false;
        }
        if (!Intrinsics.areEqual(sizeZ, seriesDetail.sizeZ)) {
            return false;
        }
        return Intrinsics.areEqual(study, seriesDetail.study);
    }
}
