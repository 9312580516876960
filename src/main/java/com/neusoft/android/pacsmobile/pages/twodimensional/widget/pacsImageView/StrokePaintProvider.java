package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Paint;

import d8.a_2;
import e8.l_2;

final class StrokePaintProvider extends l_2<Paint> implements a_2<Paint> {

    final PacsImageView view;

    StrokePaintProvider(final PacsImageView view) {
        super(0);

        this.view = view;
    }

    @Override
    public Paint d() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 颜色资源
        paint.setColor(this.view.getResources().getColor(2131099696));
        paint.setStrokeWidth(j9.b_2.a(this.view.getContext(), 2));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }
}
