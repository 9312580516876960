/*
 * Adapts a Kotlin no-argument callback into a ClickableSpan, so tapping the spanned text runs the
 * callback; the tapped view must be non-null but is otherwise ignored.
 */
package com.neusoft.android.pacsmobile.pages.settings;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * 点击时执行传入的回调。
 */
public final class AgreementClickableSpan extends ClickableSpan {
    final Function0<Unit> action;

    AgreementClickableSpan(Function0<Unit> action) {
        super();
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        action.invoke();
    }
}
