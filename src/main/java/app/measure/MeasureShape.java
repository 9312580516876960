/*
 * Draws and edits a square measurement region on an image view, with a corner drag handle and a
 * label listing max, min, average and area. The constructor builds the square from the given rect
 * and rotates it to match the image. A touch move either resizes through the handle, shifts the
 * whole shape by its border, or moves the label end. On finger lift the corners are mapped back
 * through the inverse image matrix and passed, with a PublishSubject, to the change listener.
 * Values arriving on that subject are stored and invalidate the view, and the next draw puts them
 * into the label text.
 */
package app.measure;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.extensions.GraphicsKt;
import app.extensions.TouchGeometryKt;

import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView;
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import org.jetbrains.anko.DimensionsKt;

public final class MeasureShape extends MeasureGraphic {

    /**
     * The square in view coordinates; it is drawn, hit-tested on its border and edited in place by
     * touches and matrix updates.
     */
    private final RectF rect;
    /**
     * Corner the user drags to resize; it starts on the square's bottom-right corner after
     * rotation.
     */
    private final PointF handlePoint;
    /**
     * Size of the handle's touch area; half of it is the width of the border band that counts as a
     * hit.
     */
    private final float tolerance;
    /**
     * Own copy of the image matrix, so changes to the caller's matrix do not move this shape. Its
     * inverse maps corners back to image space, and its rotation decides which corner the handle
     * drives.
     */
    private final Matrix imageMatrix;
    private final Lazy<Matrix> rotateMatrix = LazyKt.lazy(MatrixInit.INSTANCE);
    private final Lazy<PointF> touchPoint = LazyKt.lazy(TouchPointInit.INSTANCE);
    private final Lazy<RectF> hitRect = LazyKt.lazy(RectInit.INSTANCE);
    private final Lazy<CompositeDisposable> disposables = LazyKt.lazy(DisposablesInit.INSTANCE);
    /**
     * Handed to the change listener; each ShapeData it emits becomes the label's data.
     */
    private final Lazy<PublishSubject<ShapeData>> publishSubject = LazyKt.lazy(PublishSubjectInit.INSTANCE);
    /**
     * Latest measurement from the subject; it is null until the first emission, and any missing
     * value shows as 0.
     */
    private ShapeData shapeData;
    /**
     * Receives the subject plus the top-left and bottom-right corners in image coordinates; it
     * must be set before any ACTION_UP, because notifyShapeChanged calls it without a null check.
     */
    private Function3<? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> onShapeChangeListener;

    public MeasureShape(MeasureToolView view, RectF rect, Matrix imageMatrix, float handleTolerance) {
        super(view);
        this.tolerance = handleTolerance;
        this.imageMatrix = new Matrix(imageMatrix);
        this.getCenterPoint()
                .set((rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2);
        Matrix invertMatrix = new Matrix(imageMatrix);
        // Only the image's rotation angle is kept; the copy is then rebuilt as a pure rotation
        // about the rect's center.
        float imageRotate = computeRotation(invertMatrix);
        invertMatrix.setRotate(imageRotate,
                this.getCenterPoint().x,
                this.getCenterPoint().y);
        this.getRotateMatrix().setRotate(imageRotate,
                this.getCenterPoint().x,
                this.getCenterPoint().y);
        // Builds a square half the rect's width, centered on the rect's center. For example, rect
        // (0,0,200,100) gives offsetX 50, left 50, right 150 and half-side 100-50=50, so top is 0
        // and bottom is 100.
        float offsetX = rect.width() / 4;
        float left = rect.left + offsetX;
        float right = rect.right - offsetX;
        float bottom = this.getCenterPoint().y + (this.getCenterPoint().x - left);
        float top = this.getCenterPoint().y - (this.getCenterPoint().x - left);
        this.rect = new RectF(left, top, right, bottom);
        // The handle is the bottom-right corner rotated with the image, taken before the rect
        // itself is rotated below.
        this.handlePoint = GraphicsKt.mapPoint(invertMatrix, this.rect.right, this.rect.bottom);
        // mapRect replaces the rect with the bounding box of its rotated corners; for a square
        // turned about its own center by a multiple of 90 degrees, that is the same square.
        invertMatrix.mapRect(this.rect);
        // No subject emission can have arrived yet, so the first label shows zeros.
        this.updateLabel(invertMatrix);
        this.subscribeChanges();
    }

    /**
     * Each emitted ShapeData is stored and the view invalidated, so the draw block in drawShape
     * rebuilds the label text; the subscription is kept in the composite disposable.
     */
    private final void subscribeChanges() {
        Disposable subscription = this.getPublishSubject()
                .subscribe(data -> {
                    this.shapeData = data;
                    this.getView().invalidate();
                });
        DisposableKt.addTo(subscription, this.getDisposables());
    }

    /**
     * Maps the square's top-left and bottom-right corners from view space back to image space with
     * the inverse of the current image matrix, then hands them with the subject to the listener.
     */
    private final void notifyShapeChanged() {
        Matrix invertMatrix = new Matrix();
        this.imageMatrix.invert(invertMatrix);
        PointF leftTop = GraphicsKt.transformPoint(new PointF(this.rect.left, this.rect.top), invertMatrix);
        PointF rightBottom = GraphicsKt.transformPoint(new PointF(this.rect.right, this.rect.bottom), invertMatrix);
        this.onShapeChangeListener
                .invoke(this.getPublishSubject(), leftTop, rightBottom);
    }

    private final CompositeDisposable getDisposables() {
        return this.disposables.getValue();
    }

    private final PointF getTouchPoint() {
        return this.touchPoint.getValue();
    }

    private final PublishSubject<ShapeData> getPublishSubject() {
        return this.publishSubject.getValue();
    }

    private final Matrix getRotateMatrix() {
        return this.rotateMatrix.getValue();
    }

    private final RectF getHitRect() {
        return this.hitRect.getValue();
    }

    /**
     * Returns the rotation in degrees and leaves the passed matrix reset to identity, so callers
     * must not expect it unchanged.
     */
    private final float computeRotation(Matrix invertMatrix) {
        float rotation = GraphicsKt.rotationDegrees(invertMatrix);
        invertMatrix.reset();
        return rotation;
    }

    /**
     * The label starts at the top-left corner mapped by the given matrix and ends at a point
     * offset from there, which is mapped by the same matrix.
     */
    private final void updateLabel(Matrix invertMatrix) {
        PointF leftTop = GraphicsKt.transformPoint(new PointF(this.rect.left, this.rect.top), invertMatrix);
        // Label end point lies 100dp from the top-left corner, at 150 degrees
        PointF labelMapPoint = new PointF();
        // With cos 150° ≈ -0.866 and sin 150° = 0.5, a 100dp length places the end about 86.6dp
        // right of and 50dp above the corner.
        labelMapPoint.x = (float) ((double) leftTop.x - (double) DimensionsKt.dip(this.getView().getContext(), 100) * Math.cos(Math.toRadians(150.0D)));
        labelMapPoint.y = (float) ((double) leftTop.y - (double) DimensionsKt.dip(this.getView().getContext(), 100) * Math.sin(Math.toRadians(150.0D)));
        PointF stopPoint = GraphicsKt.transformPoint(labelMapPoint, invertMatrix);
        ShapeData shapeData = this.shapeData;
        // A field that is null, or every field when no data has arrived, is shown as 0 rather than
        // as null.
        String reportMax = shapeData != null ? shapeData.getMax() : null;
        if (reportMax == null) {
            reportMax = "0";
        }

        shapeData = this.shapeData;
        String reportMin = shapeData != null ? shapeData.getMin() : null;
        if (reportMin == null) {
            reportMin = "0";
        }

        shapeData = this.shapeData;
        String reportAverage = shapeData != null ? shapeData.getAverage() : null;
        if (reportAverage == null) {
            reportAverage = "0";
        }

        shapeData = this.shapeData;
        String reportArea = shapeData != null ? shapeData.getArea() : null;
        if (reportArea == null) {
            reportArea = "0";
        }

        String reportContent = "最大值：" + reportMax + "\n最小值：" + reportMin + "\n平均值：" + reportAverage + "\n面积：" + reportArea + "mm²";
        this.setIndicator(new Indicator(leftTop, stopPoint, reportContent, null,  8, null));
    }

    /**
     * Setting the listener reports the current corners at once rather than waiting for the first
     * finger lift.
     */
    public final void setOnShapeChangeListener(Function3<? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> onChangeListener) {
        this.onShapeChangeListener = onChangeListener;
        this.notifyShapeChanged();
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, Paint touchAreaPaint) {
        // Draws the square, then the handle's touch area, then the label through draw, whose block
        // refreshes the indicator text from the latest shapeData.
        canvas.drawRect(this.rect, paint);
        this.drawTouchAreas((new TouchArea(canvas, touchAreaPaint, this.tolerance, this.handlePoint,  0, 0, 48, null)));
        this.draw(canvas, 
            new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Reading the field here picks up values the subscription stored since the
                    // last frame, with the same zero fallbacks as updateLabel.
                    String reportMax = shapeData != null ? shapeData.getMax() : null;
                    if (reportMax == null) {
                        reportMax = "0";
                    }

                    String reportMin = shapeData != null ? shapeData.getMin() : null;
                    if (reportMin == null) {
                        reportMin = "0";
                    }

                    String reportAverage = shapeData != null ? shapeData.getAverage() : null;
                    if (reportAverage == null) {
                        reportAverage = "0";
                    }

                    String reportArea = shapeData != null ? shapeData.getArea() : null;
                    if (reportArea == null) {
                        reportArea = "0";
                    }

                    String reportContent = "最大值：" + reportMax + "\n最小值：" + reportMin + "\n平均值：" + reportAverage + "\n面积：" + reportArea + "mm²";
                    getIndicator().setText(reportContent);

                    return Unit.INSTANCE;
                }
        });
    }

    @Override
    public boolean hitTest(MotionEvent event) {
        PointF touchPoint = new PointF(event.getX(), event.getY());
        // Rebuilds the handle hit box around the current handle; onTouch reuses this box during
        // ACTION_MOVE without rebuilding it, so hitTest must run first for the box to be current.
        this.getHitRect().set(GraphicsKt.toRectF(this.handlePoint, this.tolerance));

        // A touch counts if it lies in the handle box, within half the tolerance of the square's
        // border, or in the label's touch area.
        return GraphicsKt.containsPoint(this.getHitRect(), touchPoint)
                || TouchGeometryKt.isOnRectBorder(this.rect, touchPoint, ((float) this.tolerance) / 2)
                || GraphicsKt.containsPoint(this.getIndicator().getTouchArea(), touchPoint);
    }

    @Override
    public void updateMatrix(Matrix singleOperationMatrix, Matrix imageMatrix, Function0<Unit> block) {
        // The full image matrix is kept for later inverse mapping and rotation checks, while the
        // square, handle and label are moved only by the single incremental operation.
        this.imageMatrix.set(imageMatrix);
        singleOperationMatrix.mapRect(this.rect);
        this.getRotateMatrix().set(singleOperationMatrix);
        this.handlePoint.set(GraphicsKt.transformPoint(this.handlePoint, singleOperationMatrix));
        this.transform(singleOperationMatrix);
        block.invoke();
    }

    @Override
    public void onTouch(MotionEvent event, Function0<Unit> block) {
        float eventX = event.getX();
        float eventY = event.getY();
        // The rotation is compared exactly with 90, 180 and 270 below; any other angle, including
        // 0, takes the bottom-right branch.
        float imageRotate = GraphicsKt.rotationDegrees(this.imageMatrix);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the press point so the first move's delta is measured from it.
                this.getTouchPoint().set(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
                this.notifyShapeChanged();
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event; for example, last touch (100,100) and a move to
                // (105,98) give (5,-2).
                PointF deltaPoint = new PointF(eventX - this.getTouchPoint().x, eventY - this.getTouchPoint().y);
                // The branches are tried in order, so a point inside both the handle box and the
                // border band resizes rather than moves.
                if (this.getHitRect().contains(eventX, eventY)) {
                    // Dragging the handle: which rect corner follows depends on the image rotation
                    this.handlePoint.set(eventX, eventY);
                    // The corner the handle started on after rotating the bottom-right corner:
                    // left/bottom at 90 degrees, left/top at 180, right/top at 270, otherwise
                    // right/bottom.
                    if (imageRotate == 90.0F) {
                        this.rect.left = eventX;
                        this.rect.bottom = eventY;
                    } else if (imageRotate == 180.0F) {
                        this.rect.left = eventX;
                        this.rect.top = eventY;
                    } else if (imageRotate == 270.0F) {
                        this.rect.right = eventX;
                        this.rect.top = eventY;
                    } else {
                        this.rect.right = eventX;
                        this.rect.bottom = eventY;
                    }
                } else if (TouchGeometryKt.isOnRectBorder(this.rect, new PointF(eventX, eventY), ((float) this.tolerance) / 2)) {
                    // Dragging the border moves the whole shape together with its label
                    this.rect.offset(deltaPoint.x, deltaPoint.y);
                    // The handle and both label end points shift by the same delta, so they stay
                    // attached to the square.
                    PointF oldPoint = this.handlePoint;
                    PointF newPoint = new PointF(oldPoint.x, oldPoint.y);
                    newPoint.offset(deltaPoint.x, deltaPoint.y);
                    this.handlePoint.set(newPoint);
                    PointF startPoint = this.getIndicator().getStartPoint();
                    PointF newStartPoint = new PointF(startPoint.x, startPoint.y);
                    newStartPoint.offset(deltaPoint.x, deltaPoint.y);
                    startPoint.set(newStartPoint);
                    PointF stopPoint = this.getIndicator().getStopPoint();
                    PointF newStopPoint = new PointF(stopPoint.x, stopPoint.y);
                    newStopPoint.offset(deltaPoint.x, deltaPoint.y);
                    stopPoint.set(newStopPoint);
                } else if (this.getIndicator()
                        .getTouchArea().contains(eventX, eventY)) {
                    // Only the label's end follows the finger; its start stays on the square's
                    // corner.
                    PointF stopPoint = this.getIndicator().getStopPoint();
                    stopPoint.set(eventX, eventY);
                }

                // Storing the latest point makes each delta incremental instead of cumulative from
                // the press.
                this.getTouchPoint().set(eventX, eventY);
                break;
        }

        // The caller's block runs for every action, including ones not handled above.
        block.invoke();
    }
}
