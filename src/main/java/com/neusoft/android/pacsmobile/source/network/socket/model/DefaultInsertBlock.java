/*
 * A shared, do-nothing callback that accepts one ImageInfo, rejects null, and returns Unit.
 * insert$default in Series uses it when no insert block is given.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * 默认的插入图像回调
 *
 */
final class DefaultInsertBlock extends Lambda implements Function1 {
    public static final DefaultInsertBlock INSTANCE = new DefaultInsertBlock();

    DefaultInsertBlock() {
        // The arity of 1 tells the Kotlin runtime this lambda takes exactly one argument.
        super(1);
    }

    public final void onImage(ImageInfo imageInfo) {
        Intrinsics.checkNotNullParameter(imageInfo, "it");
    }

    @Override
    public Object invoke(Object obj) {
        // A non-ImageInfo argument fails at this cast with ClassCastException.
        onImage((ImageInfo) obj);
        return Unit.INSTANCE;
    }
}
