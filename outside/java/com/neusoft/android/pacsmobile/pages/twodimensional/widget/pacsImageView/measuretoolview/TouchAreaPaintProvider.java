/*
 * Returns a new anti-aliased Paint with no other settings on each call to d(); the stateless
 * INSTANCE can be shared among callers.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview;

import android.graphics.Paint;

import d8.a_2;
import e8.l_2;

final class TouchAreaPaintProvider extends l_2<Paint> implements a_2<Paint> {

    public static final TouchAreaPaintProvider INSTANCE = new TouchAreaPaintProvider();

    TouchAreaPaintProvider() {
        super(0);
    }

    @Override
    public Paint d() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
