/*
 * Supplies a shared no-argument function, through the static instance, that returns a formatter
 * for yyyy-MM-dd HH:mm:ss; DateTimeFormatter is immutable, so callers can keep and reuse the
 * result.
 */
package com.neusoft.android.pacsmobile.pages.searchconditionmenu;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.time.format.DateTimeFormatter;

/**
 * 延迟创建 "yyyy-MM-dd HH:mm:ss" 格式的 DateTimeFormatter。
 */
final class DateTimeFormatterFactory extends Lambda<DateTimeFormatter> implements Function0<DateTimeFormatter> {
    public static final DateTimeFormatterFactory instance = new DateTimeFormatterFactory();

    DateTimeFormatterFactory() {
        super(0);
    }

    @Override
    public final DateTimeFormatter invoke() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    }
}
