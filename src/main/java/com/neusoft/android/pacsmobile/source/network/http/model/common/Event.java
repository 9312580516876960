/*
 * Wraps the state of one request (loading, success or error) together with its payload, an error
 * text or string resource id, and an action object that tags the operation. createLoading and
 * createError leave data null and give each event a fresh Object as action. createSuccess stores
 * the data and action it is given. The static methods on Event forward to the shared Companion
 * instance, filling in null for a missing message, -1 for a missing resource id and a new Object
 * for a missing action. Because action takes part in equals, two events with distinct fresh action
 * objects never compare equal.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 描述请求的情况。
 */
public final class Event<T> {

    /**
     * @param data          如果成功，该值为数据模型类
     * @param status        当前请求的状态
     * @param message       当请求失败时，返回失败的提示信息
     * @param messageResId  当请求失败，返回的字符串资源ID
     * @param action        该值可标记当前操作
     */
    public Event(final T data, final Status status, final String message, final int messageResId, final Object action) {
        // Arguments are stored as given, with no null checks.
        super();
        this.data = data;
        this.status = status;
        this.message = message;
        this.messageResId = messageResId;
        this.action = action;
    }

    /**
     * 按 mask 中置位的参数使用默认值。
     */
    public Event(final Object data, final Status status, final String message, final int messageResId, final Object action,
            final int mask, final DefaultConstructorMarker marker) {
        // Each bit of mask replaces one argument with its default: 1 makes data null, 2 makes
        // status LOADING, 4 makes message null, 8 makes messageResId -1, and 16 makes action a new
        // Object. For example, mask 6 (2 and 4) keeps data, messageResId and action, but uses
        // LOADING and a null message.
        this((T) ((mask & 1) != 0 ? null : data), (mask & 2) != 0 ? Status.LOADING : status,
                (mask & 4) == 0 ? message : null, (mask & 8) != 0 ? -1 : messageResId,
                (mask & 16) != 0 ? new Object() : action);
    }

    public Event() {
        // Produces the same values as createLoading: no data, LOADING, no message, -1 as resource
        // id, and a fresh action object.
        this(null, Status.LOADING, null, -1, new Object());
    }

    public final Object getAction() {
        return this.action;
    }
    
    public final T getData() {
        return this.data;
    }
    
    public final String getMessage() {
        return this.message;
    }
    
    public final int getMessageResId() {
        return this.messageResId;
    }
    
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Event)) return false;
        final Event event = (Event) other;
        
        if (!Intrinsics.areEqual(this.data, event.data)) return false;
        // Status is an enum, so comparing references is enough.
        if (this.status != event.status) return false;
        if (!Intrinsics.areEqual(this.message, event.message)) return false;
        if (this.messageResId != event.messageResId) return false;
        if (!Intrinsics.areEqual(this.action, event.action)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Nullable fields contribute 0. Status and messageResId are folded in directly, in the
        // same order equals compares them.
        int result = (this.data != null ? this.data.hashCode() : 0);
        result = ((result * 31) + this.status.hashCode());
        result = ((result * 31) + (this.message != null ? this.message.hashCode() : 0));
        result = ((result * 31) + this.messageResId);
        result = ((result * 31) + (this.action != null ? this.action.hashCode() : 0));
        return result;
    }
    
    @Override
    public String toString() {
        return "Event(data=" + this.data + ", status=" + this.status + ", message=" + this.message + ", messageResId=" + this.messageResId + ", action=" + this.action + ")";
    }
    
    /**
     * @Description 网络请求状态，它包含加载中、加载成功和加载失败。
     *
     */
    public static enum Status {
        LOADING,
        SUCCESS,
        ERROR
    }


    /**
     * Marks the operation. The factories that take no action supply a new Object, which equals
     * only itself.
     */
    private Object action;
    private T data;
    private String message;
    /**
     * Every factory default uses -1 here to mean no string resource was given.
     */
    private int messageResId;
    private Status status;

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @description createError 的默认参数版本，按 mask 中置位的参数使用默认值
         */
        public static Event createError$default(final Companion companion, final String message, final int messageResId,
                final int mask, final Object marker) {
            // Bit 1 of mask replaces message with null, and bit 2 replaces messageResId with -1.
            // So mask 3 gives the same event as createError(null, -1).
            return companion.createError((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? -1 : messageResId);
        }

        /**
         * @description createSuccess 的默认参数版本，按 mask 中置位的参数使用默认值
         */
        public static Event createSuccess$default(final Companion companion, final Object data, final Object action,
                final int mask, final Object marker) {
            // Only bit 2 of mask is consulted: when it is set, action becomes a new Object. Data
            // is passed through whatever the mask.
            return companion.createSuccess(data, (mask & 2) != 0 ? new Object() : action);
        }

        /**
         * @description createSuccess 创建服务端返回成功
         */
        public final <T> Event<T> createSuccess(final T data, final Object action) {
            // Success events carry no message and -1 as resource id.
            return new Event<>(data, Status.SUCCESS, null, -1, action);
        }

        /**
         * @description createLoading 创建loading状态对象
         */
        public final <T> Event<T> createLoading() {
            return new Event<>(null, Status.LOADING, null, -1, new Object());
        }

        /**
         * @description createError 创建服务端返回错误
         */
        public final <T> Event<T> createError(final String message, final int messageResId) {
            return new Event<>(null, Status.ERROR, message, messageResId, new Object());
        }

    }

    public static final Companion Companion = new Companion();

    // Static forms of the Companion factories, for Kotlin callers.
    public static <T> Event<T> createLoading() {
        return Companion.createLoading();
    }

    public static <T> Event<T> createSuccess(final T data) {
        // With no action argument a new Object is used, so each such event has its own unique
        // action.
        return Companion.createSuccess(data, new Object());
    }

    public static <T> Event<T> createSuccess(final T data, final Object action) {
        return Companion.createSuccess(data, action);
    }

    public static <T> Event<T> createError() {
        // Leaves both message and resource id at their defaults, null and -1.
        return Companion.createError(null, -1);
    }

    public static <T> Event<T> createError(final String message) {
        return Companion.createError(message, -1);
    }

    public static <T> Event<T> createError(final String message, final int messageResId) {
        return Companion.createError(message, messageResId);
    }
    
}
