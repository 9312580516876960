/*
 * Supplies a shared no-argument function, through the static instance, that builds a new
 * SimpleDateFormat on every call, so callers never share one mutable formatter; Locale.CHINA keeps
 * the output independent of the device locale.
 */
package com.neusoft.android.pacsmobile.pages.searchconditionmenu;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 延迟创建 "yyyy-MM-dd HH:mm:ss" 格式的 SimpleDateFormat。
 */
final class SimpleDateFormatFactory extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
    public static final SimpleDateFormatFactory instance = new SimpleDateFormatFactory();

    SimpleDateFormatFactory() {
        super(0);
    }

    @Override
    public final SimpleDateFormat invoke() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }
}
