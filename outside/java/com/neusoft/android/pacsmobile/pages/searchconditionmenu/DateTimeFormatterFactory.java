package com.neusoft.android.pacsmobile.pages.searchconditionmenu;

import d8.Function0;

import e8.Lambda;

/**
 * 延迟创建 "yyyy-MM-dd HH:mm:ss" 格式的 DateTimeFormatter。
 */
final class DateTimeFormatterFactory extends Lambda<oa.DateTimeFormatter> implements Function0<oa.DateTimeFormatter> {
    public static final DateTimeFormatterFactory instance = new DateTimeFormatterFactory();

    DateTimeFormatterFactory() {
        super(0);
    }

    @Override
    public final oa.DateTimeFormatter invoke() {
        return oa.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    }
}
