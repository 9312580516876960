package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import d8.a_2;
import e8.l_2;

final class RulerTextPaintProvider extends l_2<TextPaint> implements a_2<TextPaint> {

    final RulerView view;

    RulerTextPaintProvider(final RulerView view) {
        super(0);

        this.view = view;
    }

    @Override
    public TextPaint d() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(j9.b_2.b(this.view.getContext(), 10));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }
}
