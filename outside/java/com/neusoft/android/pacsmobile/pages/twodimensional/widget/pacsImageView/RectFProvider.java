/*
 * Returns a new empty RectF on each call to d(); INSTANCE is stateless, so callers can share it.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.RectF;

import d8.a_2;
import e8.l_2;

final class RectFProvider extends l_2<RectF> implements a_2<RectF> {

    public static final RectFProvider INSTANCE = new RectFProvider();

    RectFProvider() {
        super(0);
    }

    @Override
    public RectF d() {
        return new RectF();
    }
}
