/*
 * Lets the user measure a straight distance on an image, using two endpoints in view coordinates,
 * a dashed leader to a text label, and the length in millimetres. The constructor lays the segment
 * across the middle half of the image bounds, turned by the image rotation, and builds the label.
 * hitTest must run before a drag reaches onTouch, because it builds the endpoint rectangles that
 * ACTION_MOVE reads. updateMatrix keeps a copy of the image matrix so formatDistance can map the
 * endpoints back to image pixels, and every draw recomputes the label start and text.
 */
package app.measure;

import org.jetbrains.anko.DimensionsKt;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.extensions.GraphicsKt;
import app.extensions.TouchGeometryKt;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * 测距
 *
 * @param view 要绘制图形的 View
 * @param rect 图片原始大小
 * @param imageMatrix 变换矩阵
 * @param touchAreaRadius 点的触摸区域半径
 */
public final class DistanceMeasure extends MeasureGraphic {
    /**
     * Original image rectangle; only the constructor reads it, to place the first segment.
     */
    private final RectF bounds;
    private final float touchRadius;
    /**
     * Own copy of the image matrix, so later edits to the caller's matrix do not leak in;
     * updateMatrix overwrites it and formatDistance inverts it.
     */
    private final Matrix matrix;
    /**
     * Multiplier from image-pixel distance to the millimetre value shown.
     */
    private final double pixelSpacing;
    /**
     * Endpoints in view coordinates; drags and matrix updates change them in place, and drawShape
     * passes these same objects to its TouchArea instances.
     */
    private PointF startPoint;
    private PointF stopPoint;
    /**
     * Built by hitTest and read by onTouch; null until the first hitTest.
     */
    private RectF startTouchArea;
    private RectF stopTouchArea;
    /**
     * Finger position from the previous event, so ACTION_MOVE can compute a per-event drag delta.
     */
    private final Lazy lastTouchHolder = LazyKt.lazy(TouchPointInit.INSTANCE);

    public DistanceMeasure(MeasureToolView view, RectF rect, Matrix imageMatrix, float touchAreaRadius, double pixelSpacing) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(imageMatrix, "imageMatrix");
        this.bounds = rect;
        this.touchRadius = touchAreaRadius;
        this.matrix = new Matrix(imageMatrix);
        this.pixelSpacing = pixelSpacing;

        RectF bounds = this.bounds;
        PointF center = this.getCenterPoint();
        // The pivot is the centre of the bounds, e.g. (200, 100) for bounds 0,0,400,200.
        center.set((bounds.left + bounds.right) / 2, (bounds.top + bounds.bottom) / 2);
        // 只保留图像的旋转，绕中心点旋转
        Matrix matrix = new Matrix(imageMatrix);
        // getRotation clears the copy, so setRotate leaves only the image rotation about the
        // pivot, with scale and translation dropped.
        matrix.setRotate(getRotation(matrix), center.x, center.y);

        // The segment spans the middle half at mid height: bounds 0,0,400,200 give (100,100) to
        // (300,100) before rotation.
        float quarterWidth = bounds.width() / 4;
        float height = bounds.height();
        this.startPoint = GraphicsKt.mapPoint(matrix, bounds.left + quarterWidth, bounds.top + (height / 2));
        this.stopPoint = GraphicsKt.mapPoint(matrix, bounds.right - quarterWidth,
                ((height / 2) + bounds.top));
        // Runs after both endpoints are set, because the label is placed from their midpoint.
        this.placeLabel(matrix);
    }

    private final PointF getLastTouch() {
        return (PointF) this.lastTouchHolder.getValue();
    }

    /**
     * Maps both endpoints through the inverse image matrix, so the length is in image pixels
     * whatever the zoom, then scales it by pixelSpacing. Example: image points (0,0) and (30,40)
     * are 50 px apart; with spacing 0.2 the text is 10.00mm.
     */
    private final String formatDistance() {
        Matrix m = new Matrix();
        matrix.invert(m);

        PointF start = GraphicsKt.transformPoint(this.startPoint, m);
        PointF stop = GraphicsKt.transformPoint(this.stopPoint, m);
        PointF pointF = new PointF(stop.x, stop.y);
        pointF.offset(-start.x, -start.y);
        Object[] args = new Object[]{Double.valueOf(Math.sqrt(Math.pow(pointF.x, 2.0d) + Math.pow(pointF.y, 2.0d)) * pixelSpacing)};
        // Two decimals, using the decimal separator of the default locale.
        String text = String.format("%.2f", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
        return text + "mm";
    }

    /**
     * Updates the existing PointF objects instead of replacing them, so every holder of these
     * references sees the new position.
     */
    private final void transformPoints(Matrix matrix) {
        PointF p = this.startPoint;
        p.set(GraphicsKt.transformPoint(p, matrix));
        PointF p2 = this.stopPoint;
        p2.set(GraphicsKt.transformPoint(p2, matrix));
    }

    /**
     * The matrix passed in is reset to identity after its angle is read, so callers must pass a
     * copy they can lose.
     */
    private final float getRotation(Matrix matrix) {
        // 图像旋转角度
        float degrees = GraphicsKt.rotationDegrees(matrix);
        // 读取角度后重置矩阵
        matrix.reset();
        return degrees;
    }

    private final void placeLabel(Matrix matrix) {
        PointF startPoint2 = this.startPoint;
        PointF stopPoint = this.stopPoint;
        PointF p = new PointF(startPoint2.x, startPoint2.y);
        p.offset(stopPoint.x, stopPoint.y);
        PointF center = new PointF(p.x / 2, p.y / 2);

        // 文字位置：由线段中点沿 45° 方向向左上偏移
        PointF pf = new PointF();
        double cx = center.x;
        // The offset is 100dp along a 45-degree diagonal, about 70.7dp on each axis; at density 2
        // that is about 141.4 px, moving (200,100) to about (58.6,-41.4).
        double len = DimensionsKt.dip(this.getView().getContext(), 100);
        double cos = Math.cos(Math.toRadians(45));
        pf.x = (float) (cx - (len * cos));
        double cy = center.y;
        double len2 = DimensionsKt.dip(this.getView().getContext(), 100);
        double sin = Math.sin(Math.toRadians(45));
        pf.y = (float) (cy - (len2 * sin));
        
        // The label position goes through the same rotation as the endpoints.
        pf.set(GraphicsKt.transformPoint(pf, matrix));
        String text = this.formatDistance();
        // Mask 8 makes the touch area an empty RectF, which contains no point until the first text
        // draw sizes it.
        this.setIndicator(new MeasureGraphic.Indicator(center, pf, text, null, 8, null));
    }

    @Override
    public void drawShape(Canvas cs, Paint p, Paint touchAreaPaint) {
        Intrinsics.checkNotNullParameter(cs, "canvas");
        Intrinsics.checkNotNullParameter(p, "paint");
        Intrinsics.checkNotNullParameter(touchAreaPaint, "touchAreaPaint");
        GraphicsKt.drawLine(cs, this.startPoint, this.stopPoint, p);
        // Mask 48 sets both default-colour bits, so the 0, 0 passed here is replaced by the
        // TouchArea default colours.
        this.drawTouchAreas(new MeasureGraphic.TouchArea(cs, touchAreaPaint, this.touchRadius, this.startPoint, 0, 0, 48, null),
                new MeasureGraphic.TouchArea(cs, touchAreaPaint, this.touchRadius, this.stopPoint, 0,
                        0, 48, null));
        // IndicatorUpdater runs as preDraw, so the label start and text follow the endpoints in
        // the same frame.
        this.draw(cs, new IndicatorUpdater());
    }

    // 绘制前把指示器起点移到线段中点，并刷新距离文字
    private final class IndicatorUpdater extends Lambda<Unit> implements Function0<Unit> {
        IndicatorUpdater() {
            super(0);
        }

        @Override
        public final Unit invoke() {
            PointF indicatorStart = DistanceMeasure.this.getIndicator().getStartPoint();
            PointF start = DistanceMeasure.this.startPoint;
            PointF stop = DistanceMeasure.this.stopPoint;
            PointF sum = new PointF(start.x, start.y);
            sum.offset(stop.x, stop.y);
            // Only the start moves; the label's stop point stays where a drag or transform left
            // it.
            indicatorStart.set(new PointF(sum.x / 2, sum.y / 2));
            DistanceMeasure.this.getIndicator().setText(DistanceMeasure.this.formatDistance());
            return Unit.INSTANCE;
        }
    }

    @Override
    public boolean hitTest(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Rebuilt on each test so they follow the current endpoints; onTouch reuses these
        // rectangles.
        this.startTouchArea = GraphicsKt.toRectF(this.startPoint, this.touchRadius);
        this.stopTouchArea = GraphicsKt.toRectF(this.stopPoint, this.touchRadius);
        float x = event.getX();
        float y = event.getY();
        if (startTouchArea.contains(x, y) || stopTouchArea.contains(x, y)) {
            return true;
        }
        // The line tolerance is half the endpoint radius; the label only counts as hit once it has
        // been drawn, since its box starts empty.
        return TouchGeometryKt.isNearSegment(startPoint, stopPoint, new PointF(x, y),
                touchRadius / 2) || getIndicator().getTouchArea().contains(x, y);
    }

    @Override
    public void updateMatrix(Matrix singleOperationMatrix, Matrix imageMatrix, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(singleOperationMatrix, "singleOperationMatrix");
        Intrinsics.checkNotNullParameter(imageMatrix, "imageMatrix");
        Intrinsics.checkNotNullParameter(block, "block");
        // Stored first so the next formatDistance inverts the new image matrix.
        this.matrix.set(imageMatrix);
        // The points take only this step's matrix, because earlier steps are already applied to
        // them.
        this.transformPoints(singleOperationMatrix);
        this.transform(singleOperationMatrix);
        block.invoke();
    }

    @Override
    public void onTouch(MotionEvent event, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(block, "block");
        var action = event.getAction();
        var x = event.getX();
        var y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE -> {
                // Delta since the previous event: last (100,100) and now (105,98) give (5,-2).
                var point = new PointF(x - this.getLastTouch().x, y - this.getLastTouch().y);
                // Checks run in order, endpoint rectangles, then the line, then the label, and the
                // first match wins.
                if (this.startTouchArea.contains(x, y)) {
                    this.startPoint.set(x, y);
                } else if (stopTouchArea.contains(x, y)) {
                    this.stopPoint.set(x, y);
                } else if (TouchGeometryKt.isNearSegment(startPoint, stopPoint, new PointF(x, y),
                        touchRadius / 2)) {
                    // A body drag shifts both endpoints and the label stop by the delta, so the
                    // whole measurement moves rigidly.
                    PointF point2 = this.startPoint;
                    PointF offset = new PointF(point2.x, point2.y);
                    offset.offset(point.x, point.y);
                    point2.set(offset);
                    PointF point3 = this.stopPoint;
                    offset = new PointF(point3.x, point3.y);
                    offset.offset(point.x, point.y);
                    point3.set(offset);
                    PointF point4 = getIndicator().getStopPoint();
                    offset = new PointF(point4.x, point4.y);
                    offset.offset(point.x, point.y);
                    point4.set(offset);
                } else if (getIndicator().getTouchArea().contains(x, y)) {
                    getIndicator().getStopPoint().set(x, y);
                }
                // Recorded after every move so each delta is per event, not cumulative.
                getLastTouch().set(x, y);
            }
            case MotionEvent.ACTION_DOWN -> {
                getLastTouch().set(x, y);
            }
        }
        // Runs for every action, including actions neither case handles.
        block.invoke();
    }
}
