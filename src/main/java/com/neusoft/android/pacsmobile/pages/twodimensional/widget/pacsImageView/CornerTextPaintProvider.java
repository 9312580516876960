package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import d8.a_2;
import e8.l_2;

final class CornerTextPaintProvider extends l_2<TextPaint> implements a_2<TextPaint> {

    final CornerInformationView view;

    CornerTextPaintProvider(final CornerInformationView view) {
        super(0);

        this.view = view;
    }

    @Override
    public TextPaint d() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(j9.b_2.b(this.view.getContext(), 10));
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }
}
