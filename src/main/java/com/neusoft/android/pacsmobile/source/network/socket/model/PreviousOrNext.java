package com.neusoft.android.pacsmobile.source.network.socket.model;

/**
 * 方法描述:前后类型
 */
public enum PreviousOrNext {
    /**
     * 上一张
     */
    PREVIOUS,

    /**
     * 下一张
     */
    NEXT;
}
