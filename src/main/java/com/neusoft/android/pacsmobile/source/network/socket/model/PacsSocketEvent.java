/*
 * Maps each WebSocket event type to the string used for it in messages. The body classes take
 * their default event from getValue.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

/**
 * 方法描述:WebSocket 事件类型
 */
public enum PacsSocketEvent {
    /**
     * 打开检查
     */
    OPEN_STUDY("ws_study"),

    /**
     * 加载序列
     */
    LOAD_SERIES("ws_load_series"),

    /**
     * 加载序列详情
     */
    LOAD_PART("ws_load_part"),

    /**
     * 发送图片
     */
    LOAD_IMAGE("ws_draw_image"),

    /**
     * 密度值点测量
     */
    GET_VALUE("ws_get_value"),

    /**
     * 椭圆辅助框测量
     */
    ELLIPSE("ws_ellipse"),

    /**
     * 矩形辅助框测量
     */
    RECTANGLE("ws_rectangle"),

    /**
     * 关闭
     */
    CLOSE("ws_close"),
    /**
     * 如果响应的序列,没有图片,后台会响应 ws_no_image
     */
    NO_IMAGE("ws_no_image"),
    /**
     * 无检查数据
     */
    NO_DATA("ws_no_data");

    private final String value;

    PacsSocketEvent(String value) {
        this.value = value;
    }

    /**
     * 方法描述:事件在消息中使用的字符串值
     */
    public final String getValue() {
        // Returns the string used in messages, for example "ws_get_value" for GET_VALUE.
        return this.value;
    }
}
