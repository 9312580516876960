/*
 * Request body for the image-loading WebSocket event, serialized with Gson. Annotated fields go
 * out under keys such as checknum, studyuid and multiframe, with orient under Orient; unannotated
 * fields keep their own names. One constructor copies every argument. The other reads a bit mask
 * and substitutes defaults for event, orient and msgType when their bits are set. Instances are
 * immutable, and equals, hashCode and toString cover all fourteen fields in declaration order.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 方法描述:加载图的消息体
 *
 * @param event PacsSocketEvent.LOAD_IMAGE
 * @param checkNum 命令号
 * @param studyUid  StudyUid
 * @param seriesId  SeriesId
 * @param pos 在序列中的位置 0 表示加载中心位置的图像
 * @param multiFrame 0表示单帧，>1 表示多帧
 * @param frameInstance 0 表示单帧。>=1 表示多帧的其中一帧
 * @param width 加载图的宽，不加载传 0
 * @param height  加载图的高， 不加载传 0
 * @param winSize 0 切换单窗口模式，其他大于0 表示窗口总数
 * @param orient 加载image对应的方向，默认值为 4 。1:上，2:下，3:左，4:右
 * @param msgType 默认为 binary
 */
public final class LoadImageBody {
    /**
     * Event name. The mask constructor fills it with PacsSocketEvent.LOAD_IMAGE's value,
     * "ws_draw_image".
     */
    private final String event;

    @SerializedName("checknum")
    private final String checkNum;
    @SerializedName("studyuid")
    private final String studyUid;
    @SerializedName("seriesid")
    private final String seriesId;
    /**
     * window and level are sent under their own names as plain ints, and neither constructor
     * supplies a default for them.
     */
    private final int window;
    private final int level;
    /**
     * 在序列中的位置 0 表示加载中心位置的图像
     */
    private final int pos;
    /**
     * 0表示单帧，>1 表示多帧
     */
    @SerializedName("multiframe")
    private final int multiFrame;
    /**
     * 0 表示单帧。>=1 表示多帧的其中一帧
     */
    private final int frameInstance;
    /**
     * 加载图的宽，不加载传 0
     */
    private final int width;
    /**
     * 加载图的高， 不加载传 0
     */
    private final int height;
    /**
     * 0 切换单窗口模式，其他大于0 表示窗口总数
     */
    private final int winSize;
    /**
     * 加载image对应的方向，默认值为 4 。1:上，2:下，3:左，4:右
     */
    @SerializedName("Orient")
    private final int orient;
    /**
     * 默认为 binary
     */
    private final String msgType;

    /**
     * 方法描述:加载图的消息体
     */
    public LoadImageBody(String event, String checkNum, String studyUid, String seriesId, int window
            , int level, int pos, int multiFrame, int frameInstance, int width, int height
            , int winSize, int orient, String msgType) {
        // Copies every argument as given. No defaults apply here, so callers must pass the event
        // string and msgType themselves.
        this.event = event;
        this.checkNum = checkNum;
        this.studyUid = studyUid;
        this.seriesId = seriesId;
        this.window = window;
        this.level = level;
        this.pos = pos;
        this.multiFrame = multiFrame;
        this.frameInstance = frameInstance;
        this.width = width;
        this.height = height;
        this.winSize = winSize;
        this.orient = orient;
        this.msgType = msgType;
    }

    /**
     * 方法描述:加载图的消息体，mask 中置位的参数取默认值
     */
    public LoadImageBody(String event, String checkNum, String studyUid, String seriesId, int window
            , int level, int pos, int multiFrame, int frameInstance, int width, int height
            , int winSize, int orient, String msgType, int mask
            , DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 replaces the passed event with "ws_draw_image" and ignores the argument. Only bits
        // 1, 4096 and 8192 are read, so other set bits change nothing, and the remaining fields
        // always come straight from the arguments. Example: mask 8193 (1 + 8192) yields event
        // "ws_draw_image", orient as passed and msgType "binary".
        this.event = ((mask & 1) != 0) ? PacsSocketEvent.LOAD_IMAGE.getValue() : event;
        this.checkNum = checkNum;
        this.studyUid = studyUid;
        this.seriesId = seriesId;
        this.window = window;
        this.level = level;
        this.pos = pos;
        this.multiFrame = multiFrame;
        this.frameInstance = frameInstance;
        this.width = width;
        this.height = height;
        this.winSize = winSize;
        // Bit 4096 defaults orient to 4, which the field comment lists as the right direction.
        this.orient = ((mask & 4096) != 0) ? 4 : orient;
        // Bit 8192 defaults msgType to "binary".
        this.msgType = ((mask & 8192) != 0) ? "binary" : msgType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadImageBody)) return false;
        LoadImageBody loadImageBody = (LoadImageBody) o;
        // String fields are compared with Intrinsics.areEqual, which treats two nulls as equal,
        // while ints use !=. The first mismatch returns false.
        if (!Intrinsics.areEqual(event, loadImageBody.event)) return false;
        if (!Intrinsics.areEqual(checkNum, loadImageBody.checkNum)) return false;
        if (!Intrinsics.areEqual(studyUid, loadImageBody.studyUid)) return false;
        if (!Intrinsics.areEqual(seriesId, loadImageBody.seriesId)) return false;
        if (window != loadImageBody.window) return false;
        if (level != loadImageBody.level) return false;
        if (pos != loadImageBody.pos) return false;
        if (multiFrame != loadImageBody.multiFrame) return false;
        if (frameInstance != loadImageBody.frameInstance) return false;
        if (width != loadImageBody.width) return false;
        if (height != loadImageBody.height) return false;
        if (winSize != loadImageBody.winSize) return false;
        if (orient != loadImageBody.orient) return false;
        return Intrinsics.areEqual(msgType, loadImageBody.msgType);
    }

    @Override
    public int hashCode() {
        // Folds fields in the same order as equals, using 31 * result + field, so equal bodies
        // hash alike. event, checkNum, studyUid, seriesId and msgType are dereferenced here and
        // must be non-null.
        int result = event.hashCode();
        result = 31 * result + checkNum.hashCode();
        result = 31 * result + studyUid.hashCode();
        result = 31 * result + seriesId.hashCode();
        result = 31 * result + window;
        result = 31 * result + level;
        result = 31 * result + pos;
        result = 31 * result + multiFrame;
        result = 31 * result + frameInstance;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + winSize;
        result = 31 * result + orient;
        result = 31 * result + msgType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoadImageBody(event=" + event +
                ", checkNum=" + checkNum + ", studyUid=" + studyUid + ", seriesId=" + seriesId +
                ", window=" + window + ", level=" + level + ", pos=" + pos + ", multiFrame=" +
                multiFrame + ", frameInstance=" + frameInstance + ", width=" + width +
                ", height=" + height + ", winSize=" + winSize + ", orient=" + orient +
                ", msgType=" + msgType + ')';
    }
}
