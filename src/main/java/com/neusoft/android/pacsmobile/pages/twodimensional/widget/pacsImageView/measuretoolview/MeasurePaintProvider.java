package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview;

import android.graphics.Color;
import android.graphics.Paint;

import d8.a_2;
import e8.l_2;

final class MeasurePaintProvider extends l_2<Paint> implements a_2<Paint> {

    final MeasureToolView view;

    MeasurePaintProvider(final MeasureToolView view) {
        super(0);

        this.view = view;
    }

    @Override
    public Paint d() {
        // 测量画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(j9.b_2.a(this.view.getContext(), 2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }
}
