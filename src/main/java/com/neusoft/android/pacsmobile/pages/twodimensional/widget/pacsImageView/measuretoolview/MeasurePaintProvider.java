/*
 * Lazy initializer for MeasureToolView's measurement paint. Each invoke() gives an anti-aliased
 * green outline 2 dp wide with round caps, so the ends of drawn lines are rounded.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview;

import org.jetbrains.anko.DimensionsKt;

import android.graphics.Color;
import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MeasurePaintProvider extends Lambda<Paint> implements Function0<Paint> {

    final MeasureToolView view;

    MeasurePaintProvider(final MeasureToolView view) {
        super(0);

        this.view = view;
    }

    @Override
    public Paint invoke() {
        // 测量画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(DimensionsKt.dip(this.view.getContext(), 2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }
}
