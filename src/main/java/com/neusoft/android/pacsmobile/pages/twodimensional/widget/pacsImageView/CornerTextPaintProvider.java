/*
 * Lazy initializer for a CornerInformationView text paint. Each invoke() builds an anti-aliased
 * white TextPaint whose 10 sp size is converted to pixels through the view's context, so it has to
 * run once that context is available.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import org.jetbrains.anko.DimensionsKt;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CornerTextPaintProvider extends Lambda<TextPaint> implements Function0<TextPaint> {

    final CornerInformationView view;

    CornerTextPaintProvider(final CornerInformationView view) {
        super(0);

        this.view = view;
    }

    @Override
    public TextPaint invoke() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DimensionsKt.sp(this.view.getContext(), 10));
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }
}
