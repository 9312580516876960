/*
 * Supplies a new anti-aliased Paint set to black on each call to d(); the shared INSTANCE holds no
 * state, so every call yields an independent object.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Color;
import android.graphics.Paint;

import d8.a_2;
import e8.l_2;

final class BlackPaintProvider extends l_2<Paint> implements a_2<Paint> {

    public static final BlackPaintProvider INSTANCE = new BlackPaintProvider();

    BlackPaintProvider() {
        super(0);
    }

    @Override
    public Paint d() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        return paint;
    }
}
