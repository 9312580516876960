/*
 * Reply to a density point measurement, read by Gson from the JSON keys checknum, msgtype,
 * seriesid, studyuid and value. Only msgType and value have getters; the other fields take part
 * only in equals, hashCode and toString.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * 方法描述:获取点测量的结果
 *
 * @param checkNum 命令号
 * @param msgType ws_get_value
 * @param seriesId  序列id
 * @param studyUid  检查id
 * @param value 点位密度值
 */
public final class PointMeasurementResult {
    /**
     * 命令号
     */
    @SerializedName("checknum")
    private String checkNum;
    /**
     * ws_get_value
     */
    @SerializedName("msgtype")
    private String msgType;
    /**
     * 序列id
     */
    @SerializedName("seriesid")
    private String seriesId;
    /**
     * 检查id
     */
    @SerializedName("studyuid")
    private String studyUid;
    /**
     * 点位密度值
     */
    private int value;

    /**
     * Returns the reply type string, which the field comment gives as ws_get_value, or null when
     * it was never set.
     */
    public final String getMsgType() {
        return msgType;
    }

    /**
     * Returns the density value at the point, or 0 when it was never set, since an int field
     * defaults to 0.
     */
    public final int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointMeasurementResult)) return false;
        PointMeasurementResult pointMeasurementResult = (PointMeasurementResult) o;
        if (!Intrinsics.areEqual(checkNum, pointMeasurementResult.checkNum)) return false;
        if (!Intrinsics.areEqual(msgType, pointMeasurementResult.msgType)) return false;
        if (!Intrinsics.areEqual(seriesId, pointMeasurementResult.seriesId)) return false;
        if (!Intrinsics.areEqual(studyUid, pointMeasurementResult.studyUid)) return false;
        return value == pointMeasurementResult.value;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode maps a null string to 0, so a partly filled reply hashes without
        // throwing; value is added as is.
        int result = Objects.hashCode(checkNum);
        result = 31 * result + Objects.hashCode(msgType);
        result = 31 * result + Objects.hashCode(seriesId);
        result = 31 * result + Objects.hashCode(studyUid);
        result = 31 * result + value;
        return result;
    }

    @Override
    public String toString() {
        return "PointMeasurementResult(checkNum=" + checkNum
                + ", msgType=" + msgType + ", seriesId=" + seriesId + ", studyUid=" + studyUid
                + ", value=" + value + ')';
    }
}
