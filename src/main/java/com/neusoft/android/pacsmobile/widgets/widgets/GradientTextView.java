/*
 * Text view that paints its text with a horizontal linear gradient between two colours.
 * setGradientColors only stores the colours. onSizeChanged builds a shader from x 0 to the
 * measured width and installs it on the text paint.
 */
package com.neusoft.android.pacsmobile.widgets.widgets;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public final class GradientTextView extends AppCompatTextView {

    /**
     * -1 means the colour is unset; while either colour is -1, onSizeChanged skips the gradient.
     */
    private int startColor = -1;
    private int endColor = -1;

    /**
     * Taken once from the first non-zero measured width and kept after that.
     */
    private float gradientWidth;

    private LinearGradient shader;

    public final void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Colours must be set before a size change. setGradientColors only invalidates, so colours
        // set after layout do not create a shader until the next size change.
        if (-1 == startColor || -1 == endColor) return;
        if (gradientWidth == (float) 0) {
            gradientWidth = (float) getMeasuredWidth();
        }
        // The shader is built only once, so later size or colour changes keep the first gradient.
        if (null == shader) {
            shader = new LinearGradient(
                    (float) 0, (float) 0, gradientWidth,
                    (float) 0, startColor, endColor,
                    Shader.TileMode.CLAMP
            );
        }
        // With a zero width the shader is not installed and the text keeps its plain colour.
        if (gradientWidth > (float) 0) {
            getPaint().setShader(shader);
        }
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
