/*
 * Request body for the open-study WebSocket event. It carries the command number, whether to load
 * only key images, a single series to open, and whether to load thumbnails. Gson writes checknum,
 * onlykeyimage and seriesid under lowercase keys, while event and thumbnail keep their names. The
 * mask constructor supplies defaults for four of the five fields; equals, hashCode and toString
 * cover all five.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 方法描述:打开检查消息事件体
 *
 * @param checkNum 命令号
 * @param event 事件 {@link PacsSocketEvent#OPEN_STUDY}
 * @param onlyKeyImage 只加载Key序列
 * @param seriesId 打开单独序列
 * @param thumbnail  加载缩略图
 */
public final class OpenStudyBody {
    @SerializedName("checknum")
    private final String checkNum;
    private final String event;
    @SerializedName("onlykeyimage")
    private final boolean onlyKeyImage;
    @SerializedName("seriesid")
    private final String seriesId;
    private final boolean thumbnail;

    /**
     * 方法描述:mask 中置位的参数取默认值
     */
    public OpenStudyBody(String checkNum, String event, boolean onlyKeyImage, String seriesId, boolean thumbnail
            , int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // checkNum is always copied. Bit 2 gives event "ws_study", bit 4 forces onlyKeyImage to
        // false, bit 8 sets seriesId to the empty string, and bit 16 forces thumbnail to true.
        // Example: mask 30 (2 + 4 + 8 + 16) keeps only checkNum from the arguments.
        this.checkNum = checkNum;
        this.event = ((mask & 2) != 0) ? PacsSocketEvent.OPEN_STUDY.getValue() : event;
        this.onlyKeyImage = ((mask & 4) != 0) ? false : onlyKeyImage;
        this.seriesId = ((mask & 8) != 0) ? "" : seriesId;
        this.thumbnail = ((mask & 16) != 0) ? true : thumbnail;
    }

    public OpenStudyBody(String checkNum, String event, boolean onlyKeyImage, String seriesId, boolean thumbnail) {
        this.checkNum = checkNum;
        this.event = event;
        this.onlyKeyImage = onlyKeyImage;
        this.seriesId = seriesId;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OpenStudyBody)) {
            return false;
        } else {
            OpenStudyBody openStudyBody = (OpenStudyBody) other;
            // Fields are checked in declaration order, using areEqual for strings, so two nulls
            // compare equal instead of throwing.
            if (!Intrinsics.areEqual(this.checkNum, openStudyBody.checkNum)) {
                return false;
            } else if (!Intrinsics.areEqual(this.event, openStudyBody.event)) {
                return false;
            } else if (this.onlyKeyImage != openStudyBody.onlyKeyImage) {
                return false;
            } else if (!Intrinsics.areEqual(this.seriesId, openStudyBody.seriesId)) {
                return false;
            } else if (this.thumbnail != openStudyBody.thumbnail) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each boolean adds 1 or 0 after the running value is multiplied by 31. checkNum, event
        // and seriesId must be non-null here.
        int result = this.checkNum.hashCode();
        result = 31 * result + this.event.hashCode();
        result = 31 * result + (this.onlyKeyImage ? 1 : 0);
        result = 31 * result + this.seriesId.hashCode();
        return 31 * result + (this.thumbnail ? 1 : 0);
    }

    @Override
    public String toString() {
        return "OpenStudyBody(checkNum=" + this.checkNum + ", event=" + this.event + ", " +
                "onlyKeyImage=" + this.onlyKeyImage + ", seriesId=" + this.seriesId + ", " +
                "thumbnail=" + this.thumbnail + ')';
    }
}
