/*
 * Keeps a MagnifierView and, on each call to d(), returns the Matrix that d0.c_2.a gives when that
 * view's current scale is passed as both arguments.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Matrix;

import d8.a_2;
import e8.l_2;

final class MagnifierMatrixProvider extends l_2<Matrix> implements a_2<Matrix> {

    final MagnifierView view;

    MagnifierMatrixProvider(final MagnifierView view) {
        super(0);

        this.view = view;
    }

    @Override
    public Matrix d() {
        return d0.c_2.a(MagnifierView.getScale(this.view), MagnifierView.getScale(this.view));
    }
}
