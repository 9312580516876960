/*
 * Models the server's reply envelope: a status string, a code, an optional message and detail
 * list, and a typed data payload. isOk counts the reply as successful only when status is exactly
 * "ok". code and message can be rewritten after construction through their setters, while status,
 * detail and data stay as built. Status and code must be non-null, and the other three may be
 * null.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

/**
 * @Description 描述服务器返回结果。
 */
public final class Result<T> {
    /**
     * @param status 返回结果状态
     * @param code 返回一个预定义好的错误码
     * @param message 返回错误的描述
     * @param detail 如果code将表示错误类别的话，便具体描述错误信息
     * @param data 返回的数据模型
     */
    public Result(final String status, final String code, final String message, final List<? extends Object> detail, final T data) {
        super();
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(code, "code");
        this.status = status;
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.data = data;
    }


    public final String getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final List<Object> getDetail() {
        // Casts the wildcard list to List<Object> and returns the same list reference held in the
        // field.
        return (List<Object>) this.detail;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Result)) return false;
        final Result result = (Result) other;

        if (!Intrinsics.areEqual(this.status, result.status)) return false;
        if (!Intrinsics.areEqual(this.code, result.code)) return false;
        if (!Intrinsics.areEqual(this.message, result.message)) return false;
        if (!Intrinsics.areEqual(this.detail, result.detail)) return false;
        if (!Intrinsics.areEqual(this.data, result.data)) return false;
        return true;
    }

    public final boolean isOk() {
        // The comparison is exact and case-sensitive, so a status of "OK" gives false.
        return Intrinsics.areEqual("ok", this.status);
    }


    public final void setCode(final String code) {
        // This null check keeps the same non-null rule for code that the constructor enforces.
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.status);
        result = ((result * 31) + Objects.hashCode(this.code));
        result = ((result * 31) + (this.message != null ? this.message.hashCode() : 0));
        result = ((result * 31) + (this.detail != null ? this.detail.hashCode() : 0));
        result = ((result * 31) + (this.data != null ? this.data.hashCode() : 0));
        return result;
    }

    @Override
    public String toString() {
        return "Result(status=" + this.status + ", code=" + this.code + ", message=" + this.message + ", detail=" + this.detail + ", data=" + this.data + ")";
    }


    private String status;
    private String code;
    private String message;
    private List<? extends Object> detail;
    private T data;

    /**
     * 按 mask 中置位的参数使用默认值。
     */
    public Result(String status, String code, String message, List detail, Object data,
            int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits pick defaults: 1 makes status "ng", 2 makes code "", 4 makes message null, and
        // 8 makes detail null. Data is passed through unchanged whatever the mask. For example,
        // mask 3 yields status "ng" and code "" regardless of the status and code passed in.
        this((mask & 1) != 0 ? "ng" : status, (mask & 2) != 0 ? "" : code,
                (mask & 4) != 0 ? null : message, (mask & 8) != 0 ? null : detail, (T) data);
    }
}
