/*
 * Request body for the partial-load WebSocket event, asking for imageCount images of a series
 * starting at startsPos. Gson writes annotated fields under keys such as image_count, starts_pos
 * and msg_type, and the rest under their field names. The mask constructor substitutes defaults
 * for mode, msgType and event when their bits are set; the plain constructor copies all ten
 * arguments unchanged. equals, hashCode and toString cover every field in declaration order.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 方法描述:加载图片的消息体
 *
 * @param checkNum 命令号
 * @param seriesId  SeriesId
 * @param studyUid  StudyUid
 * @param frameInstance 0 表示单帧。>=1 表示多帧的其中一帧
 * @param multiFrame 0表示单帧，>1 表示多帧
 * @param imageCount 图片请求数量
 * @param startsPos image 获取起始位置
 * @param mode 获取部分图片的模式，为 part 时获取某一部分图片，all表示获取全部图片
 * @param msgType 目前只有 dicomhead
 * @param event 事件 {@link PacsSocketEvent#LOAD_PART}
 */
public final class LoadPartBody {
    @SerializedName("checknum")
    private final String checkNum;
    @SerializedName("seriesid")
    private final String seriesId;
    @SerializedName("studyuid")
    private final String studyUid;
    private final int frameInstance;
    @SerializedName("multiframe")
    private final int multiFrame;
    /**
     * 向服务端请求的图片数量
     */
    @SerializedName("image_count")
    private final int imageCount;
    /**
     * 开始加载图片的位置
     */
    @SerializedName("starts_pos")
    private final int startsPos;
    /**
     * Either part for a subset or all for every image, per the class comment; only part is
     * available as a default.
     */
    private final String mode;
    // 目前只有 dicomhead
    @SerializedName("msg_type")
    private final String msgType;
    private final String event;

    /**
     * 方法描述:加载图片的消息体，mask 中置位的参数取默认值
     */
    public LoadPartBody(String checkNum, String seriesId, String studyUid, int frameInstance
            , int multiFrame, int imageCount, int startsPos, String mode, String msgType
            , String event, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bits 128, 256 and 512 are read, and the first seven fields are always copied as
        // given. Example: mask 896 (128 + 256 + 512) produces mode "part", msgType "dicomhead" and
        // event "ws_load_part", whatever the last three arguments were.
        this.checkNum = checkNum;
        this.seriesId = seriesId;
        this.studyUid = studyUid;
        this.frameInstance = frameInstance;
        this.multiFrame = multiFrame;
        this.imageCount = imageCount;
        this.startsPos = startsPos;
        this.mode = ((mask & 128) != 0) ? "part" : mode;
        this.msgType = ((mask & 256) != 0) ? "dicomhead" : msgType;
        // Takes the default from PacsSocketEvent.LOAD_PART, so the event string stays in step with
        // the enum.
        this.event = ((mask & 512) != 0) ? PacsSocketEvent.LOAD_PART.getValue() : event;
    }

    /**
     * 方法描述:加载图片的消息体
     */
    public LoadPartBody(String checkNum, String seriesId, String studyUid, int frameInstance
            , int multiFrame, int imageCount, int startsPos, String mode, String msgType
            , String event) {
        this.checkNum = checkNum;
        this.seriesId = seriesId;
        this.studyUid = studyUid;
        this.frameInstance = frameInstance;
        this.multiFrame = multiFrame;
        this.imageCount = imageCount;
        this.startsPos = startsPos;
        this.mode = mode;
        this.msgType = msgType;
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadPartBody)) return false;
        LoadPartBody loadPartBody = (LoadPartBody) o;
        // Compares the strings with Intrinsics.areEqual, so two nulls count as equal, and the four
        // ints with !=, in declaration order.
        if (!Intrinsics.areEqual(checkNum, loadPartBody.checkNum)) return false;
        if (!Intrinsics.areEqual(seriesId, loadPartBody.seriesId)) return false;
        if (!Intrinsics.areEqual(studyUid, loadPartBody.studyUid)) return false;
        if (frameInstance != loadPartBody.frameInstance) return false;
        if (multiFrame != loadPartBody.multiFrame) return false;
        if (imageCount != loadPartBody.imageCount) return false;
        if (startsPos != loadPartBody.startsPos) return false;
        if (!Intrinsics.areEqual(mode, loadPartBody.mode)) return false;
        if (!Intrinsics.areEqual(msgType, loadPartBody.msgType)) return false;
        return Intrinsics.areEqual(event, loadPartBody.event);
    }

    @Override
    public int hashCode() {
        // Mixes fields in the same order as equals. checkNum, seriesId, studyUid, mode, msgType
        // and event are dereferenced and must be non-null when hashing.
        int result = checkNum.hashCode();
        result = 31 * result + seriesId.hashCode();
        result = 31 * result + studyUid.hashCode();
        result = 31 * result + frameInstance;
        result = 31 * result + multiFrame;
        result = 31 * result + imageCount;
        result = 31 * result + startsPos;
        result = 31 * result + mode.hashCode();
        result = 31 * result + msgType.hashCode();
        result = 31 * result + event.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoadPartBody(checkNum=" + checkNum
                + ", seriesId=" + seriesId + ", studyUid=" + studyUid + ", frameInstance="
                + frameInstance + ", multiFrame=" + multiFrame + ", imageCount=" + imageCount
                + ", startsPos=" + startsPos + ", mode=" + mode + ", msgType=" + msgType
                + ", event=" + event + ')';
    }
}
