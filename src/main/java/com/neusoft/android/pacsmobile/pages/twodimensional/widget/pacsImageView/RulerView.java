/*
 * Draws a scale bar along the bottom edge of the view, with a rounded length label centred at the
 * top. setMeasurement turns a measurement count and an image width into scaleCm, using the width
 * stored by onSizeChanged, and then requests a redraw. onDraw draws only while scaleCm is
 * non-zero. Both paints are created lazily on first use, except that the constructor forces the
 * text paint in order to fix textHeight.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import org.jetbrains.anko.DimensionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示比例尺的自定义View
 */
public final class RulerView extends View {

    /**
     * Latest size from onSizeChanged; both values stay 0 until the first layout.
     */
    private float viewHeight, viewWidth;

    /**
     * 1 dp in pixels; it insets the baseline from the bottom and left edges and is the stroke
     * width of the ruler paint.
     */
    private final float edgeMargin;

    private final float majorTickLength;

    private final float minorTickLength;

    /**
     * Line height of the label paint (descent minus ascent), used as the label's baseline y so the
     * text sits just inside the top edge.
     */
    private final float textHeight;

    /**
     * Drives both the label value and the number of tick intervals across the full width; 0 means
     * nothing is drawn.
     */
    private float scaleCm; // 厘米比例尺

    private final kotlin.Lazy paintLazy = kotlin.LazyKt.lazy(new RulerPaintProvider(RulerView.this));

    private final kotlin.Lazy textPaintLazy = kotlin.LazyKt.lazy(new RulerTextPaintProvider(RulerView.this));

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.edgeMargin = DimensionsKt.dip(getContext(), 1);
        this.majorTickLength = DimensionsKt.dip(getContext(), 20);
        this.minorTickLength = DimensionsKt.dip(getContext(), 10);

        Paint.FontMetrics fontMetrics = getTextPaint().getFontMetrics();
        this.textHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    public static float getEdgeMargin(RulerView view) {
        return view.edgeMargin;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * 设置测量数据
     *
     * @param measureCount 实际的测量单位数
     * @param imageWidth   影像实际宽度（测量单位）
     */
    public void setMeasurement(final float measureCount, final float imageWidth) {
        // A NaN or zero count, or a zero image width, skips the calculation and clears the ruler.
        boolean invalidScale = Float.isNaN(measureCount) || 0f == measureCount || 0f == imageWidth;

        // 计算比例尺信息
        if (!invalidScale) {
            // Algebraically the result is measureCount * viewWidth / imageWidth / 10. Example:
            // count 200, image width 400 and view width 1000 give 0.4, 500, 0.4 and then a scaleCm
            // of 50. If this runs before layout, viewWidth is 0 and the chain yields 0, so nothing
            // is drawn.
            float singlePixelInCm = (imageWidth / viewWidth); // 1像素代表多少厘米
            float imageWidthInPx = (measureCount / singlePixelInCm); // 影像实际在当前屏幕像素宽度
            float pixelsPerCm = (measureCount / imageWidthInPx); // 测量单位在当前屏幕展示宽度（像素）
            this.scaleCm = (measureCount / pixelsPerCm) / 10;

            invalidate();
        } else {
            invalidate();
            // invalidate only schedules a redraw, so clearing scaleCm after it still takes effect
            // before onDraw runs.
            this.scaleCm = 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // NaN passes this test, so both helpers check for NaN again.
        boolean validScale = 0f != scaleCm;
        if (validScale) {
            drawUnitLabel(canvas);
            drawTicks(canvas);
        }
    }

    private void drawUnitLabel(Canvas canvas) {
        boolean validCm = !Float.isNaN(this.scaleCm) && 0f != this.scaleCm;
        if (validCm) {
            // roundToInt throws on NaN, which is why the guard above is needed; the paint's CENTER
            // alignment centres the label on viewWidth / 2.
            canvas.drawText(kotlin.math.MathKt.roundToInt(this.scaleCm) + "cm", this.viewWidth / 2, this.textHeight, getTextPaint());
        }
    }

    /**
     * 绘制刻度尺刻度
     */
    private void drawTicks(Canvas canvas) {
        // 绘制水平线
        boolean validCm = !Float.isNaN(this.scaleCm) && 0f != this.scaleCm;
        if (validCm) {
            canvas.drawLine(
                    edgeMargin,
                    viewHeight - edgeMargin,
                    viewWidth,
                    viewHeight - edgeMargin,
                    getPaint()
            );

            // 绘制刻度
            int interval = (int) Math.floor(this.scaleCm);
            // The loop draws floor(scaleCm) + 1 ticks, so a value below 1 draws only the tick at
            // the left edge.
            for (int i = 0; i <= interval; i++) {
                // 计算起止位置
                float startX = i == 0 ? edgeMargin : i * (viewWidth / scaleCm);
                float startY = viewHeight - edgeMargin;
                float stopY = viewHeight - ((i % 5 == 0)
                        ? majorTickLength
                        : minorTickLength) - edgeMargin;

                // 绘制刻度线
                canvas.drawLine(startX, startY, startX, stopY, getPaint());
            }
        }
    }

    private Paint getPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    private TextPaint getTextPaint() {
        return (TextPaint) this.textPaintLazy.getValue();
    }
}
