/*
 * Places and edits an angle measurement on the image view: a vertex and two arm ends held in view
 * coordinates, with a label showing the angle between the arms. The constructor lays the shape out
 * around the image centre, following only the image's rotation. updateMatrix moves the points with
 * each view change and keeps the full image matrix, which formatAngle inverts to measure in image
 * pixels. onTouch drags a handle, the whole shape or the label.
 */
package app.measure;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView;

import app.extensions.GraphicsKt;
import app.extensions.TouchGeometryKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 测角: two arms from a vertex; the label shows the angle between them, measured in image coordinates.
 *
 * @param view 要绘制图形的 View
 * @param rect 图片显示区域
 * @param imageMatrix 变换矩阵
 * @param touchRadius 点的触摸区域半径
 */
public final class AngleMeasure extends MeasureGraphic {
    private final float touchRadius;
    private final Matrix matrix;
    private final PointF vertex;
    private final PointF startPoint;
    private final PointF stopPoint;
    private final PointF lastTouch = new PointF();

    public AngleMeasure(MeasureToolView view, RectF rect, Matrix imageMatrix, float touchRadius) {
        super(view);
        this.touchRadius = touchRadius;
        this.matrix = new Matrix(imageMatrix);
        getCenterPoint().set(rect.centerX(), rect.centerY());
        // 只保留图像的旋转，绕中心点旋转: the vertex in the centre, one arm to the right, one arm up
        Matrix rotate = new Matrix();
        // rotationDegrees gives whole degrees, so with a rotation of 90 the start arm points down
        // and the stop arm points right.
        rotate.setRotate(GraphicsKt.rotationDegrees(imageMatrix), rect.centerX(), rect.centerY());
        float quarter = rect.width() / 4;
        this.vertex = GraphicsKt.mapPoint(rotate, rect.centerX(), rect.centerY());
        this.startPoint = GraphicsKt.mapPoint(rotate, rect.centerX() + quarter, rect.centerY());
        this.stopPoint = GraphicsKt.mapPoint(rotate, rect.centerX(), rect.centerY() - quarter);
        // The label starts at the midpoint of the two arm ends, inside the angle.
        PointF label = GraphicsKt.mapPoint(rotate, rect.centerX() + quarter / 2, rect.centerY() - quarter / 2);
        setIndicator(new Indicator(new PointF(vertex.x, vertex.y), label, formatAngle(), null, 8, null));
    }

    /** The angle between the arms in degrees, in image coordinates. */
    private String formatAngle() {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        PointF v = GraphicsKt.transformPoint(vertex, inverse);
        PointF a = GraphicsKt.transformPoint(startPoint, inverse);
        PointF b = GraphicsKt.transformPoint(stopPoint, inverse);
        double ax = a.x - v.x, ay = a.y - v.y, bx = b.x - v.x, by = b.y - v.y;
        // atan2 of the cross and dot products gives the signed angle, -180 to 180, and abs keeps 0
        // to 180; for arms (1, 0) and (0, -1) the cross is -1 and the dot is 0, so atan2 gives
        // -90, shown as 90.00°.
        double degrees = Math.abs(Math.toDegrees(Math.atan2(ax * by - ay * bx, ax * bx + ay * by)));
        return String.format("%.2f°", degrees);
    }

    @Override
    public void drawShape(Canvas cs, Paint p, Paint touchAreaPaint) {
        GraphicsKt.drawLine(cs, vertex, startPoint, p);
        GraphicsKt.drawLine(cs, vertex, stopPoint, p);
        drawTouchAreas(new TouchArea(cs, touchAreaPaint, touchRadius, vertex, 0, 0, 48, null),
                new TouchArea(cs, touchAreaPaint, touchRadius, startPoint, 0, 0, 48, null),
                new TouchArea(cs, touchAreaPaint, touchRadius, stopPoint, 0, 0, 48, null));
        // The block moves the label's anchor to the current vertex and sets its text to the
        // current angle.
        draw(cs, () -> {
            getIndicator().getStartPoint().set(vertex);
            getIndicator().setText(formatAngle());
            return Unit.INSTANCE;
        });
    }

    private PointF handleAt(float x, float y) {
        for (PointF handle : new PointF[]{vertex, startPoint, stopPoint}) {
            // A handle is hit inside the square of half-side touchRadius around it; the vertex is
            // checked first, so it wins where the squares overlap.
            if (GraphicsKt.toRectF(handle, touchRadius).contains(x, y)) {
                return handle;
            }
        }
        return null;
    }

    private boolean isOnArm(float x, float y) {
        PointF p = new PointF(x, y);
        return TouchGeometryKt.isNearSegment(vertex, startPoint, p, touchRadius / 2)
                || TouchGeometryKt.isNearSegment(vertex, stopPoint, p, touchRadius / 2);
    }

    @Override
    public boolean hitTest(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return handleAt(x, y) != null || isOnArm(x, y) || getIndicator().getTouchArea().contains(x, y);
    }

    @Override
    public void updateMatrix(Matrix singleOperationMatrix, Matrix imageMatrix, Function0<Unit> block) {
        // Keeps the full image matrix for formatAngle, while the points, already in view
        // coordinates, take only this step's change.
        matrix.set(imageMatrix);
        for (PointF p : new PointF[]{vertex, startPoint, stopPoint}) {
            p.set(GraphicsKt.transformPoint(p, singleOperationMatrix));
        }
        transform(singleOperationMatrix);
        block.invoke();
    }

    @Override
    public void onTouch(MotionEvent event, Function0<Unit> block) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = x - lastTouch.x;
            float dy = y - lastTouch.y;
            PointF handle = handleAt(x, y);
            if (handle != null) {
                // The handle found around the finger jumps to it; a move fast enough to leave its
                // square finds no handle and falls through to the arm and label checks.
                handle.set(x, y);
            } else if (isOnArm(x, y)) {
                // 拖动边时整体移动
                for (PointF p : new PointF[]{vertex, startPoint, stopPoint, getIndicator().getStopPoint()}) {
                    // Shifts the three points and the label by the step since the last event, so
                    // the shape keeps its form.
                    p.offset(dx, dy);
                }
            } else if (getIndicator().getTouchArea().contains(x, y)) {
                getIndicator().getStopPoint().set(x, y);
            }
        }
        // Stored for every action, so the first move after a down measures its step from the down
        // position.
        lastTouch.set(x, y);
        block.invoke();
    }
}
