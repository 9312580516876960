/*
 * Request body naming one image by studyUid, seriesId, pos and frameInstance, plus two integer
 * points (x0, y0) and (x1, y1) on it. Gson writes checkNum, studyUid and seriesId under lowercase
 * keys and the other fields under their own names. There is no mask constructor, so the caller
 * supplies every value, including the event string. equals, hashCode and toString cover all ten
 * fields.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LoadShapeBody {
    /**
     * The only non-final field. No code here changes it after construction.
     */
    private String event;
    @SerializedName("checknum")
    private final String checkNum;
    @SerializedName("studyuid")
    private final String studyUid;
    @SerializedName("seriesid")
    private final String seriesId;
    private final int pos;
    // 0 表示单帧。>=1 表示多帧的其中一帧
    private final int frameInstance;
    private final int x0;
    private final int y0;
    private final int x1;
    private final int y1;

    /**
     * Copies each argument as given; no field has a default.
     */
    public LoadShapeBody(String event, String checkNum, String studyUid, String seriesId, int pos,
                         int frameInstance, int x0, int y0, int x1, int y1) {
        this.event = event;
        this.checkNum = checkNum;
        this.studyUid = studyUid;
        this.seriesId = seriesId;
        this.pos = pos;
        this.frameInstance = frameInstance;
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoadShapeBody)) {
            return false;
        } else {
            LoadShapeBody loadShapeBody = (LoadShapeBody) other;
            // Compares the four strings null-safely via Intrinsics.areEqual, then the six ints in
            // order, returning false on the first difference.
            if (!Intrinsics.areEqual(this.event, loadShapeBody.event)) {
                return false;
            } else if (!Intrinsics.areEqual(this.checkNum, loadShapeBody.checkNum)) {
                return false;
            } else if (!Intrinsics.areEqual(this.studyUid, loadShapeBody.studyUid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.seriesId, loadShapeBody.seriesId)) {
                return false;
            } else if (this.pos != loadShapeBody.pos) {
                return false;
            } else if (this.frameInstance != loadShapeBody.frameInstance) {
                return false;
            } else if (this.x0 != loadShapeBody.x0) {
                return false;
            } else if (this.y0 != loadShapeBody.y0) {
                return false;
            } else if (this.x1 != loadShapeBody.x1) {
                return false;
            }
            return this.y1 == loadShapeBody.y1;
        }
    }

    @Override
    public int hashCode() {
        // Mixes fields in the same order as equals, so equal bodies hash alike. The four String
        // fields are dereferenced and must be non-null when hashing; each int is added after
        // multiplying the running value by 31.
        int result = this.event.hashCode();
        result = 31 * result + this.checkNum.hashCode();
        result = 31 * result + this.studyUid.hashCode();
        result = 31 * result + this.seriesId.hashCode();
        result = 31 * result + this.pos;
        result = 31 * result + this.frameInstance;
        result = 31 * result + this.x0;
        result = 31 * result + this.y0;
        result = 31 * result + this.x1;
        return 31 * result + this.y1;
    }

    @Override
    public String toString() {
        return "LoadShapeBody(event=" + this.event + ", checkNum=" + this.checkNum + ", " +
                "studyUid=" + this.studyUid + ", seriesId=" + this.seriesId + ", pos=" + this.pos
                + ", frameInstance=" + this.frameInstance + ", x0=" + this.x0 + ", y0=" + this.y0 +
                ", x1=" + this.x1 + ", y1=" + this.y1 + ')';
    }
}
