/*
 * Lazy initializer for RulerView's line paint, which is anti-aliased and white. Its stroke width
 * is read from the view's edgeMargin, so it must first run after the RulerView constructor has set
 * that field.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Color;
import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RulerPaintProvider extends Lambda<Paint> implements Function0<Paint> {

    final RulerView view;

    RulerPaintProvider(final RulerView view) {
        super(0);

        this.view = view;
    }

    @Override
    public Paint invoke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(RulerView.getEdgeMargin(this.view));
        return paint;
    }
}
