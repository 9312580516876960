package com.neusoft.android.pacsmobile.source.network.socket.model;

/**
 * 空的实体类
 *
 */
public final class EmptyModel {}
