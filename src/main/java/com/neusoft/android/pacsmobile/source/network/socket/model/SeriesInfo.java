/*
 * Holds a series number and uid; only the uid is exposed. Equality and hashing use both fields and
 * accept nulls.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SeriesInfo {
    private String num;
    private String uid;

    public final String getUid() {
        return uid;
    }

    public String toString() {
        return "SeriesInfo(num=" + num + ", uid=" + uid + ")";
    }

    public int hashCode() {
        // A null field hashes to 0, so an empty SeriesInfo hashes to 0.
        return (Objects.hashCode(num) * 31) + Objects.hashCode(uid);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesInfo)) {
            return false;
        }
        SeriesInfo seriesInfo = (SeriesInfo) obj;
        if (!Intrinsics.areEqual(num, seriesInfo.num)) {
            return false;
        }
        return Intrinsics.areEqual(uid, seriesInfo.uid);
    }
}
