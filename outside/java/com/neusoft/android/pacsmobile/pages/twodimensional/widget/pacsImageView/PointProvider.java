/*
 * Returns a new zeroed Point on each call to d(); INSTANCE is stateless, so callers can share it.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Point;

import d8.a_2;
import e8.l_2;

final class PointProvider extends l_2<Point> implements a_2<Point> {

    public static final PointProvider INSTANCE = new PointProvider();

    PointProvider() {
        super(0);
    }

    @Override
    public Point d() {
        return new Point();
    }
}
