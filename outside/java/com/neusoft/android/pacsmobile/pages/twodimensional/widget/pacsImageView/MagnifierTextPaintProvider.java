/*
 * Creates the magnifier's text paint on each call to d(). The text is anti-aliased and green, and
 * it is right-aligned so the x given to drawText marks where the string ends. Its size comes from
 * j9.b_2.b with the view's context and 14.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import d8.a_2;
import e8.l_2;

final class MagnifierTextPaintProvider extends l_2<TextPaint> implements a_2<TextPaint> {

    final MagnifierView view;

    MagnifierTextPaintProvider(final MagnifierView view) {
        super(0);

        this.view = view;
    }

    @Override
    public TextPaint d() {
        TextPaint textPaint = new TextPaint();

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(j9.b_2.b(this.view.getContext(), 14));
        textPaint.setTextAlign(Paint.Align.RIGHT);

        return textPaint;
    }
}
