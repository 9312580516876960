/*
 * Base class for a measurement shape drawn over an image view. It owns an indicator, which is a
 * dashed leader line from a point on the shape to a text label, and it draws that label around the
 * leader's far end, resizing the label's touch box on every draw. Subclasses draw the shape,
 * hit-test it and handle touches, and they must call setIndicator before getIndicator or
 * transform, which throw without one; draw simply does nothing until then. Paints are built lazily
 * on first use from the view's context, and touch circles get a radial gradient only while the
 * graphic is enabled.
 */
package app.measure;

import org.jetbrains.anko.DimensionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.extensions.GraphicsKt;
import app.extensions.StaticLayoutKt;

import kotlin.math.MathKt;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * 测量图形
 *
 * @param view 要绘制图形的 View
 */
public abstract class MeasureGraphic {
    private final MeasureToolView view;
    /**
     * Set through setIndicator; getIndicator throws while it is still null.
     */
    public MeasureGraphic.Indicator indicator;
    /**
     * Gates only drawTouchAreas; the shape and indicator are drawn regardless.
     */
    private boolean enabled = true;
    /**
     * Created on first access by the shared initializer; subclasses then set its coordinates.
     */
    private final Lazy centerPoint = LazyKt.lazy(TouchPointInit.INSTANCE);
    /**
     * Lazy, so each paint is built once, on first use, from the view's context.
     */
    private final Lazy linePaint = LazyKt.lazy(new LinePaintFactory());
    private final Lazy textPaint = LazyKt.lazy(new TextPaintFactory());

    // 指示线的虚线画笔
    private final class LinePaintFactory extends Lambda<Paint> implements Function0<Paint> {
        LinePaintFactory() {
            super(0);
        }

        @Override
        public final Paint invoke() {
            MeasureGraphic g = MeasureGraphic.this;
            var p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.GREEN);
            Context context = g.getView().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The stroke is 2dp, while the dash of 10 px on and 5 px off is not scaled by density.
            p.setStrokeWidth((float) DimensionsKt.dip(context, 2));
            p.setStyle(Paint.Style.STROKE);
            p.setPathEffect(new DashPathEffect(new float[]{10.0F, 5.0F}, 0.0F));
            return p;
        }
    }

    // 指示文字画笔
    private final class TextPaintFactory extends Lambda<TextPaint> implements Function0<TextPaint> {
        TextPaintFactory() {
            super(0);
        }

        @Override
        public final TextPaint invoke() {
            var g = MeasureGraphic.this;
            var p = new TextPaint();
            p.setAntiAlias(true);
            p.setColor(Color.GREEN);
            var context = g.getView().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // 14sp text, left aligned within the StaticLayout box.
            p.setTextSize((float) DimensionsKt.sp(context, 14));
            p.setTextAlign(Paint.Align.LEFT);
            return p;
        }
    }

    public MeasureGraphic(MeasureToolView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    // 多行文本取最宽一行的宽度
    private final float measureTextWidth(String str) {
        String line;
        // Only multi-line text needs per-line measuring; single-line text is measured directly.
        if (StringsKt.contains(str, "\n", false)) {
            Map<String, Float> widths = new LinkedHashMap<>();
            // Splitting text that contains a newline gives at least two lines, so the loop always
            // runs and the lookup below always finds a width.
            var lines = StringsKt.split(str, new String[]{"\n"}, false, 0).iterator();
            Object o = null;
            if (lines.hasNext()) {
                o = lines.next();
                if (lines.hasNext()) {
                    line = (String) o;
                    float f = this.getTextPaint().measureText(line);
                    widths.put(line, Float.valueOf(f));
                    do {
                        Object o2 = lines.next();
                        line = (String) o2;
                        float f2 = this.getTextPaint().measureText(line);
                        widths.put(line, Float.valueOf(f2));
                        // Only a strictly wider line replaces the current pick, so ties keep the
                        // earlier line; widths 40, 55, 55 keep the second line at 55.
                        if (Float.compare(f, f2) < 0) {
                            o = o2;
                            f = f2;
                        }
                    } while (lines.hasNext());
                }
            }
            // Widths are keyed by line text, so duplicate lines share a key; this is harmless
            // because equal text measures equal.
            Float f2 = widths.get(o);
            return f2 == null ? 0.0F : f2;
        } else {
            return getTextPaint().measureText(str);
        }
    }

    private final void drawIndicatorLine(Canvas cs) {
        Indicator il = this.getIndicator();
        PointF start = il.getStartPoint();
        PointF end = il.getStopPoint();
        cs.drawLine(start.x, start.y, end.x, end.y, getLinePaint());
    }

    private final void drawIndicatorText(Canvas cs) {
        // The layout width is the widest line, rounded to an int because StaticLayout takes whole
        // pixels.
        int width = MathKt.roundToInt(this.measureTextWidth(this.getIndicator().getText()));
        Indicator il = this.getIndicator();
        PointF p = il.getStopPoint();
        float x = p.x;
        float y = p.y;

        StaticLayout layout;
        String text = il.getText();
        // StaticLayout.Builder needs API 23; older devices use the constructor with spacing
        // multiplier 1, no extra spacing and no padding.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), this.getTextPaint(), width).build();
        } else {
            layout = new StaticLayout(text, getTextPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
        Intrinsics.checkNotNullExpressionValue(layout, "");
        // Offsets by integer halves of the layout size from the stop point, matching the box
        // updateTouchArea builds around the same point.
        StaticLayoutKt.draw(layout, cs, x - layout.getWidth() / 2, y - layout.getHeight() / 2);
        // Refreshed on every draw, so a subclass hitTest sees the label's last drawn size and
        // position.
        il.updateTouchArea(layout.getWidth(), layout.getHeight());
    }

    /**
     * 绘制测量图形
     *
     * @param cs 要绘制图形的画布
     * @param p 已经被初始化的画笔
     * @param tp 触摸区域画笔
     */
    public abstract void drawShape(Canvas cs, Paint p, Paint tp);

    /**
     * 绘制图形
     *
     * @param cs 画布
     * @param preDraw 每次绘制前执行的任务
     */
    public final void draw(Canvas cs, Function0<Unit> preDraw) {
        Intrinsics.checkNotNullParameter(cs, "canvas");
        Intrinsics.checkNotNullParameter(preDraw, "preDraw");
        // Without an indicator, nothing is drawn and preDraw does not run.
        if (!(this.indicator != null)) {
            return;
        }
        // preDraw runs first so any change it makes to the indicator shows in this frame.
        preDraw.invoke();
        this.drawIndicatorLine(cs);
        this.drawIndicatorText(cs);
    }

    /**
     * 绘制触摸区域
     *
     * @param areas 触摸区域参数
     */
    public final void drawTouchAreas(TouchArea... areas) {
        Intrinsics.checkNotNullParameter(areas, "areas");
        if (this.enabled) {
            for (var tr : areas) {
                // A fresh gradient goes on the paint just before each circle, so areas that share
                // one paint each get a gradient centred on their own position. RadialGradient
                // rejects a radius that is not positive.
                tr.getPaint().setShader(new RadialGradient(tr.getPosition().x, tr.getPosition().y, tr.getRadius(), tr.getCenterColor(), tr.getEdgeColor(), Shader.TileMode.CLAMP));
                GraphicsKt.drawCircle(tr.getCanvas(), tr.getPosition(), tr.getRadius(), tr.getPaint());
            }
        }
    }

    public final MeasureGraphic.Indicator getIndicator() {
        var il = this.indicator;
        if (il != null) {
            return il;
        }
        // Throws when setIndicator has not been called yet.
        Intrinsics.throwUninitializedPropertyAccessException("mIndicator");
        return null;
    }

    public final PointF getCenterPoint() {
        return (PointF) this.centerPoint.getValue();
    }

    private final Paint getLinePaint() {
        return (Paint) this.linePaint.getValue();
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) this.textPaint.getValue();
    }

    public final MeasureToolView getView() {
        return this.view;
    }

    /**
     * 触摸测试
     *
     * @param e 要检测的触摸事件
     *
     * @return 是否命中图形
     */
    public abstract boolean hitTest(MotionEvent e);

    /**
     * 矩阵改变时更新图形
     *
     * @param singleOperationMatrix 单次操作矩阵
     * @param imageMatrix 图片矩阵
     * @param block 在该方法执行完毕后执行
     */
    public abstract void updateMatrix(Matrix singleOperationMatrix, Matrix imageMatrix, Function0<Unit> block);

    /**
     * 处理触摸事件
     *
     * @param e 触摸事件
     * @param block 完成后执行
     */
    public abstract void onTouch(MotionEvent e, Function0<Unit> block);

    /**
     * 变换绘制指示器
     *
     * @param singleOperationMatrix 单次操作矩阵
     */
    public final void transform(Matrix singleOperationMatrix) {
        Intrinsics.checkNotNullParameter(singleOperationMatrix, "singleOperationMatrix");
        Indicator il = this.getIndicator();
        PointF start = il.getStartPoint();
        PointF end = il.getStopPoint();
        // Applies only the incremental matrix, in place, on the existing point objects.
        start.set(GraphicsKt.transformPoint(start, singleOperationMatrix));
        end.set(GraphicsKt.transformPoint(end, singleOperationMatrix));
    }

    public final void setEnabled(boolean z) {
        // Affects only drawTouchAreas in this class.
        this.enabled = z;
    }

    public final void setIndicator(MeasureGraphic.Indicator il) {
        Intrinsics.checkNotNullParameter(il, "<set-?>");
        this.indicator = il;
    }

    /**
     * 测量图形的指示器
     * 
     * @param startPoint 指示的起始点
     * @param stopPoint 指示的终点
     * @param text 指示的文字内容
     * @param touchArea 指示器触摸区域
     */
    public static final class Indicator {
        private PointF startPoint;
        private PointF stopPoint;
        private String text;
        /**
         * Label hit box in view coordinates; updateTouchArea rebuilds it from the stop point and
         * the text size.
         */
        private RectF touchArea;

        public Indicator(PointF startPoint, PointF stopPoint, String str, RectF rect) {
            Intrinsics.checkNotNullParameter(startPoint, "startPoint");
            Intrinsics.checkNotNullParameter(stopPoint, "stopPoint");
            Intrinsics.checkNotNullParameter(str, "text");
            Intrinsics.checkNotNullParameter(rect, "touchArea");
            this.startPoint = startPoint;
            this.stopPoint = stopPoint;
            this.text = str;
            this.touchArea = rect;
        }

        // mask 中置位的参数使用默认值
        public Indicator(PointF startPoint, PointF stopPoint, String str, RectF rect, int mask, DefaultConstructorMarker marker) {
            // Bit 4 sets the text to "" and bit 8 sets an empty RectF; mask 8 keeps the given text
            // and starts with a box that contains no point.
            this(startPoint, stopPoint, (mask & 4) != 0 ? "" : str, (mask & 8) != 0 ? new RectF() : rect);
        }

        /**
         * 更新触摸区域
         *
         * @param width 文字区域宽度
         * @param height 文字区域高度
         */
        public final void updateTouchArea(int width, int height) {
            PointF stopPoint = this.stopPoint;
            float x = stopPoint.x;
            float y = stopPoint.y;
            // Integer halves: a width of 101 gives 50, so the box is 100 px wide, centred on the
            // stop point.
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            touchArea.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        }

        public final PointF getStartPoint() {
            return this.startPoint;
        }

        public final PointF getStopPoint() {
            return this.stopPoint;
        }

        public final String getText() {
            return this.text;
        }

        public final RectF getTouchArea() {
            return this.touchArea;
        }

        /**
         * Compares all four fields by value; the points and rectangle are mutable, so equality and
         * the hash change as the indicator moves, and it must not sit in a hash set while being
         * edited.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Indicator)) {
                return false;
            }
            Indicator other = (Indicator) o;
            if (!Intrinsics.areEqual(startPoint, other.startPoint)) {
                return false;
            }
            if (!Intrinsics.areEqual(stopPoint, other.stopPoint)) {
                return false;
            }
            if (!Intrinsics.areEqual(text, other.text)) {
                return false;
            }
            if (!Intrinsics.areEqual(touchArea, other.touchArea)) {
                return false;
            }
            return true;
        }

        /**
         * Replaces the reference, so later changes to the old PointF no longer affect the
         * indicator.
         */
        public final void setStartPoint(PointF p) {
            Intrinsics.checkNotNullParameter(p, "<set-?>");
            this.startPoint = p;
        }

        public final void setText(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.text = str;
        }

        @Override
        public int hashCode() {
            return ((startPoint.hashCode() * 31 + stopPoint.hashCode()) * 31 + text.hashCode()) * 31 + touchArea.hashCode();
        }

        @Override
        public String toString() {
            return "Indicator(startPoint=" + startPoint + ", stopPoint=" + stopPoint + ", text=" + text + ", touchArea="
                    + touchArea + ")";
        }
    }

    /**
     * @param canvas 要绘制的画布
     * @param paint  触摸区域画笔
     * @param radius 触摸区域半径
     * @param position 触摸区域位置
     * @param centerColor 渐变中心颜色
     * @param edgeColor 渐变边缘颜色
     */
    public static final class TouchArea {
        /**
         * Canvas, paint and position are held by reference; drawTouchAreas draws onto this canvas
         * and replaces this paint's shader.
         */
        private final Canvas canvas;
        /**
         * Gradient colours as colour ints, from centre to edge.
         */
        private final int centerColor;
        private final int edgeColor;
        private final Paint paint;
        private final PointF position;
        private final float radius;

        public TouchArea(Canvas cs, Paint p, float radius, PointF position, int from, int to) {
            Intrinsics.checkNotNullParameter(cs, "canvas");
            Intrinsics.checkNotNullParameter(p, "paint");
            Intrinsics.checkNotNullParameter(position, "position");
            this.canvas = cs;
            this.paint = p;
            this.radius = radius;
            this.position = position;
            this.centerColor = from;
            this.edgeColor = to;
        }

        // mask 中置位的参数使用默认值
        public TouchArea(Canvas cs, Paint p, float radius, PointF position, int from, int to, int mask, DefaultConstructorMarker marker) {
            // Bit 0x10 sets centerColor to 0 and bit 0x20 sets edgeColor to -1; mask 48 sets both
            // and discards the passed colours.
            this(cs, p, radius, position, (mask & 0x10) != 0 ? 0 : from, (mask & 0x20) != 0 ? -1 : to);
        }

        public final Canvas getCanvas() {
            return this.canvas;
        }

        public final int getCenterColor() {
            return this.centerColor;
        }

        public final int getEdgeColor() {
            return this.edgeColor;
        }

        public final Paint getPaint() {
            return this.paint;
        }

        public final PointF getPosition() {
            return this.position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TouchArea)) {
                return false;
            }
            TouchArea other = (TouchArea) o;
            if (!Intrinsics.areEqual(canvas, other.canvas)) {
                return false;
            }
            if (!Intrinsics.areEqual(paint, other.paint)) {
                return false;
            }
            // Float.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
            // floatToIntBits in hashCode.
            if (Float.compare(radius, other.radius) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(position, other.position)) {
                return false;
            }
            if (centerColor != other.centerColor) {
                return false;
            }
            return edgeColor == other.edgeColor;
        }

        public final float getRadius() {
            return this.radius;
        }

        @Override
        public int hashCode() {
            return ((((canvas.hashCode() * 31 + paint.hashCode()) * 31 + Float.floatToIntBits(radius)) * 31
                    + position.hashCode()) * 31 + centerColor) * 31 + edgeColor;
        }

        @Override
        public String toString() {
            return "TouchArea(canvas=" + canvas + ", paint=" + paint + ", radius=" + radius + ", position=" + position
                    + ", centerColor=" + centerColor + ", edgeColor=" + edgeColor + ")";
        }
    }
}
