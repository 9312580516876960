/*
 * Describes one server connection record, with value equality over all five fields: code, host,
 * port, security mode and an expiry time. isExpired compares the stored expiry with the device
 * clock on each call, so its answer can change over time for the same object.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class ServerInfo {
    private String code;
    /**
     * Compared against System.currentTimeMillis, so it is read as milliseconds since the epoch;
     * the default 0 counts as expired.
     */
    private long expireDate;
    private RequestSecurityType requestSecurityType;
    private String serviceHost;
    private String servicePort;

    public final String getCode() {
        return this.code;
    }

    public final long getExpireDate() {
        return this.expireDate;
    }

    public final RequestSecurityType getRequestSecurityType() {
        return this.requestSecurityType;
    }

    public final String getServiceHost() {
        return this.serviceHost;
    }

    public final String getServicePort() {
        return this.servicePort;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerInfo)) {
            return false;
        }
        ServerInfo that = (ServerInfo) other;
        // requestSecurityType is compared with == because enum constants are singletons; null
        // equals null.
        return Intrinsics.areEqual(this.code, that.code) && this.requestSecurityType == that.requestSecurityType && this.expireDate == that.expireDate && Intrinsics.areEqual(this.serviceHost, that.serviceHost) && Intrinsics.areEqual(this.servicePort, that.servicePort);
    }

    public final boolean isExpired() {
        // The comparison is strictly greater, so at the exact expiry millisecond the server is not
        // yet expired. With expireDate 1000, a current time of 1000 gives false and 1001 gives
        // true.
        return System.currentTimeMillis() > this.expireDate;
    }

    public int hashCode() {
        // Long.hashCode folds the 64-bit expiry into an int by XOR-ing its high and low halves.
        return (((Objects.hashCode(this.code) * 31 + Objects.hashCode(this.requestSecurityType)) * 31 + Long.hashCode(this.expireDate)) * 31
                + Objects.hashCode(this.serviceHost)) * 31 + Objects.hashCode(this.servicePort);
    }

    public String toString() {
        String str = this.code;
        return "ServerInfo(code=" + str + ", requestSecurityType=" + this.requestSecurityType + ", expireDate=" + this.expireDate + ", serviceHost=" + this.serviceHost + ", servicePort=" + this.servicePort + ")";
    }
}
