/*
 * Maps a shape measurement message with Gson into minimum, maximum, average and area, each kept as
 * a string, plus the message type. Getters return the raw strings with no parsing. toString,
 * hashCode and equals cover all five fields and accept nulls.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * 图形数据
 */
public final class ShapeData {
    /**
     * 最小值
     */
    private String min;

    /**
     * 最大值
     */
    private String max;

    /**
     * 平均值
     */
    private String average;

    /**
     * 面积
     */
    private String area;

    /**
     * 消息类型
     */
    @SerializedName("msgtype")
    private String msgType;

    public final String getArea() {
        return area;
    }

    public final String getAverage() {
        return average;
    }

    public final String getMax() {
        return max;
    }

    public final String getMin() {
        return min;
    }

    public final String getMsgType() {
        return msgType;
    }

    public String toString() {
        return "ShapeData(min=" + min + ", max=" + max + ", average=" + average + ", area=" + area + ", msgType=" + msgType + ")";
    }

    public int hashCode() {
        // Combines the five fields in declaration order with a multiplier of 31, using
        // Objects.hashCode so null fields count as 0.
        return (((((((Objects.hashCode(min) * 31) + Objects.hashCode(max)) * 31) + Objects.hashCode(average)) * 31) + Objects.hashCode(area)) * 31) + Objects.hashCode(msgType);
    }

    public boolean equals(Object obj) {
        // Field-by-field comparison in the same order as hashCode, stopping at the first mismatch.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShapeData)) {
            return false;
        }
        ShapeData shapeData = (ShapeData) obj;
        if (!Intrinsics.areEqual(min, shapeData.min)) {
            return false;
        }
        if (!Intrinsics.areEqual(max, shapeData.max)) {
            return false;
        }
        if (!Intrinsics.areEqual(average, shapeData.average)) {
            return false;
        }
        if (!Intrinsics.areEqual(area, shapeData.area)) {
            return false;
        }
        return Intrinsics.areEqual(msgType, shapeData.msgType);
    }
}
