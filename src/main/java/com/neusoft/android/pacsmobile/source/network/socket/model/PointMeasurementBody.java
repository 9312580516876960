/*
 * Request body for the density point measurement. It names the image by studyUid, seriesId and
 * pos, and the sampled point by x and y. Gson writes these under the keys checknum, event, pos,
 * seriesid, studyuid, x and y. The mask constructor can default event to the GET_VALUE string; the
 * other copies every argument. equals, hashCode and toString cover all seven fields.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 方法描述:获取密度值的消息体
 *
 * @param checkNum 命令号
 * @param event PacsSocketEvent.GET_VALUE
 * @param pos pos是序列中的位置
 * @param seriesId  序列id
 * @param studyUid  检查id
 * @param x x坐标点
 * @param y y坐标点
 */
public final class PointMeasurementBody {
    @SerializedName("checknum")
    private final String checkNum;
    //    PacsSocketEvent.GET_VALUE
    @SerializedName("event")
    private final String event;
    @SerializedName("pos")
    private final int pos;
    //    序列id
    @SerializedName("seriesid")
    private final String seriesId;
    //    检查id
    @SerializedName("studyuid")
    private final String studyUid;
    //    x坐标点
    @SerializedName("x")
    private final int x;
    //    y坐标点
    @SerializedName("y")
    private final int y;

    /**
     * 方法描述:获取密度值的消息体，mask 中置位的参数取默认值
     */
    public PointMeasurementBody(String checkNum, String event, int pos, String seriesId, String studyUid
            , int x, int y, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this.checkNum = checkNum;
        // Only bit 2 is read. With mask 2 the event becomes "ws_get_value" whatever was passed,
        // and every other field comes from the arguments unchanged.
        this.event = ((mask & 2) != 0) ? PacsSocketEvent.GET_VALUE.getValue() : event;
        this.pos = pos;
        this.seriesId = seriesId;
        this.studyUid = studyUid;
        this.x = x;
        this.y = y;
    }

    /**
     * 方法描述:获取密度值的消息体
     */
    public PointMeasurementBody(String checkNum, String event, int pos, String seriesId, String studyUid
            , int x, int y) {
        this.checkNum = checkNum;
        this.event = event;
        this.pos = pos;
        this.seriesId = seriesId;
        this.studyUid = studyUid;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointMeasurementBody)) return false;
        PointMeasurementBody pointMeasurementBody = (PointMeasurementBody) o;
        // Strings are compared with areEqual and ints with !=, in declaration order, stopping at
        // the first difference.
        if (!Intrinsics.areEqual(checkNum, pointMeasurementBody.checkNum)) return false;
        if (!Intrinsics.areEqual(event, pointMeasurementBody.event)) return false;
        if (pos != pointMeasurementBody.pos) return false;
        if (!Intrinsics.areEqual(seriesId, pointMeasurementBody.seriesId)) return false;
        if (!Intrinsics.areEqual(studyUid, pointMeasurementBody.studyUid)) return false;
        if (x != pointMeasurementBody.x) return false;
        return y == pointMeasurementBody.y;
    }

    @Override
    public int hashCode() {
        // Uses the same order as equals, so equal bodies hash alike. checkNum, event, seriesId and
        // studyUid are dereferenced and must be non-null when hashing.
        int result = checkNum.hashCode();
        result = 31 * result + event.hashCode();
        result = 31 * result + pos;
        result = 31 * result + seriesId.hashCode();
        result = 31 * result + studyUid.hashCode();
        result = 31 * result + x;
        result = 31 * result + y;
        return result;
    }

    @Override
    public String toString() {
        return "PointMeasurementBody(checkNum=" + checkNum
                + ", event=" + event + ", pos=" + pos + ", seriesId=" + seriesId + ", studyUid="
                + studyUid + ", x=" + x + ", y=" + y + ")";
    }
}
