/*
 * Draws a horizontal progress bar with three parts: a frame around the whole view, a thick bar
 * from the left edge to the current position, and a vertical thumb line at that position. setMax
 * fixes the range and resets the position, forward and rewind move it by a step, and
 * updateProgress clamps or wraps values outside the range before asking for a redraw.
 * onSizeChanged must have run before onDraw paints, so that the frame rectangle and the sizes
 * exist.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.extensions.ViewExtKt;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.utils.DensityUtils;

/**
 * 图像循环浏览时的进度条
 */
public final class LoopProgressBar extends View {

    private final float thumbSize;

    private Paint mBoardPaint;

    private Paint mProgressPaint;

    private Rect mProgressSize;

    private int width;

    private int height;

    private int progress;

    private int maxProgress;

    public LoopProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thumb size is both the stroke width of the bar and the right-hand inset used in the step
        // calculation.
        thumbSize = DensityUtils.dp2px(getContext(), 16);
        initPaints();
    }

    /*
    绘制进度条外部边框
     */
    private void drawBoard(Canvas canvas) {
        canvas.drawRect(mProgressSize, mBoardPaint);
    }

    /*
    绘制进度条内部
     */
    private void drawProgress(Canvas canvas) {
        mProgressPaint.setColor(Color.parseColor("#435C8D"));
        // Integer division, so a height of 33 gives a centre line at 16.
        float top = height / 2;
        // Each unit of progress covers the width less half a thumb, split into maxProgress parts.
        // With width 400, thumbSize 32 and max 10, a unit is 38.4, so progress 5 ends at 192.
        // Progress 0 is drawn half a thumb wide.
        float progress = (width - (thumbSize / 2)) / maxProgress;
        float progressEnd = this.progress == 0 ? (thumbSize / 2) : progress * this.progress;
        canvas.drawLine(0, top, progressEnd, top, mProgressPaint);
        // The bar and the thumb share one paint, so its colour is switched here and set back at
        // the top of every draw.
        mProgressPaint.setColor(ViewExtKt.getColor(this, R.color.image_frame));
        float bottom = height;
        canvas.drawLine(progressEnd, 0, progressEnd, bottom, mProgressPaint);
    }

    /*
    对画笔进行初始化
     */
    private void initPaints() {
        mBoardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBoardPaint.setColor(ViewExtKt.getColor(this, R.color.image_frame));
        mBoardPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
        mBoardPaint.setStyle(Paint.Style.STROKE);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStrokeWidth(thumbSize);
    }

    public void setMax(int max) {
        this.maxProgress = max;
        this.progress = 0;
        invalidate();
    }

    public void forward(int progress, boolean endToBegin) {
        updateProgress(this.progress + progress, endToBegin);
    }

    public static void rewind$default(LoopProgressBar loopProgressBar, int i, boolean z, int i2, Object obj) {
        // Bit 2 of the mask marks the flag as omitted, and an omitted flag means clamping.
        if ((i2 & 2) != 0) {
            z = false;
        }
        loopProgressBar.rewind(i, z);
    }

    public void rewind(int progress, boolean beginToEnd) {
        updateProgress(this.progress - progress, beginToEnd);
    }

    /**
     * Values outside the range wrap to the other end when loop is true and are clamped otherwise.
     * With max 10 and position 9, a step of 3 gives 0 when looping and 10 when not, and any
     * remainder is dropped.
     */
    private void updateProgress(int progress, boolean loop) {
        if (progress < 0) {
            this.progress = loop ? maxProgress : 0;
        } else if (progress > maxProgress) {
            this.progress = loop ? 0 : maxProgress;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            drawBoard(canvas);
            drawProgress(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        height = getHeight();
        width = getWidth();
        mProgressSize = new Rect(0, 0, width, height);
    }
}
