/*
 * Request body for the series-loading WebSocket event. It carries the event name, command number,
 * key-image-only flag and series id, written by Gson under the keys event, checknum, onlykeyimage
 * and seriesid. The mask constructor fills in defaults for event, onlyKeyImage and seriesId; the
 * other copies its arguments.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 方法描述:获取序列的消息体
 *
 * @param event 事件
 * @param checkNum 命令号
 * @param onlyKeyImage 只加载Key序列
 * @param seriesId  SeriesId
 */
public final class LoadSeriesBody {
    private final String event;
    @SerializedName("checknum")
    private final String checkNum;
    @SerializedName("onlykeyimage")
    private final boolean onlyKeyImage;
    @SerializedName("seriesid")
    private final String seriesId;

    /**
     * 方法描述:获取序列的消息体，mask 中置位的参数取默认值
     */
    public LoadSeriesBody(String event, String checkNum, boolean onlyKeyImage, String seriesId
            , int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 gives "ws_load_series", bit 4 forces onlyKeyImage to false, and bit 8 sets
        // seriesId to the empty string; checkNum is always taken as passed. Example: mask 13 (1 +
        // 4 + 8) applies all three defaults.
        this.event = ((mask & 1) != 0) ? PacsSocketEvent.LOAD_SERIES.getValue() : event;
        this.checkNum = checkNum;
        this.onlyKeyImage = ((mask & 4) != 0) ? false : onlyKeyImage;
        this.seriesId = ((mask & 8) != 0) ? "" : seriesId;
    }

    /**
     * 方法描述:获取序列的消息体
     */
    public LoadSeriesBody(String event, String checkNum, boolean onlyKeyImage, String seriesId) {
        this.event = event;
        this.checkNum = checkNum;
        this.onlyKeyImage = onlyKeyImage;
        this.seriesId = seriesId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadSeriesBody)) return false;
        LoadSeriesBody loadSeriesBody = (LoadSeriesBody) o;
        if (!Intrinsics.areEqual(event, loadSeriesBody.event)) return false;
        if (!Intrinsics.areEqual(checkNum, loadSeriesBody.checkNum)) return false;
        if (onlyKeyImage != loadSeriesBody.onlyKeyImage) return false;
        return Intrinsics.areEqual(seriesId, loadSeriesBody.seriesId);
    }

    @Override
    public int hashCode() {
        // Follows the field order of equals. event, checkNum and seriesId must be non-null here,
        // while onlyKeyImage contributes 1 or 0.
        int result = event.hashCode();
        result = 31 * result + checkNum.hashCode();
        result = 31 * result + (onlyKeyImage ? 1 : 0);
        result = 31 * result + seriesId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoadSeriesBody(event=" + event + ", checkNum=" + checkNum + ", onlyKeyImage="
                + onlyKeyImage + ", seriesId=" + seriesId + ')';
    }
}
