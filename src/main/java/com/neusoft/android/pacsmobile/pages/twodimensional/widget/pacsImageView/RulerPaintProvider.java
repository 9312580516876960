package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Color;
import android.graphics.Paint;

import d8.a_2;
import e8.l_2;

final class RulerPaintProvider extends l_2<Paint> implements a_2<Paint> {

    final RulerView view;

    RulerPaintProvider(final RulerView view) {
        super(0);

        this.view = view;
    }

    @Override
    public Paint d() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(RulerView.getEdgeMargin(this.view));
        return paint;
    }
}
