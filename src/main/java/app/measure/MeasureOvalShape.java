/*
 * Draws and edits an oval measurement region on an image, kept as a view-space bounding rect plus
 * two drag handles on its axes. The constructor fits a square of half the given rect's width
 * around the rect's centre, rotates it to match the image matrix and builds a four-line statistics
 * label. hitTest caches the handle hit rects, and onTouch then uses them to decide whether a move
 * resizes the oval, translates it or drags the label. When a touch is released, and when a
 * listener is first set, the rect's corners are mapped back to image space and passed to the
 * listener with a PublishSubject; each ShapeData it emits updates the label text and redraws the
 * view.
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
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.extensions.GraphicsKt;
import app.extensions.TouchGeometryKt;

import kotlin.ranges.RangesKt;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class MeasureOvalShape extends MeasureGraphic {
    /**
     * Finger position from the previous DOWN or MOVE event; MOVE subtracts it to get an
     * incremental drag delta.
     */
    private final Lazy lastTouchPoint;
    /**
     * Bounding rect of the oval in view coordinates; it is drawn, hit-tested and edited in place.
     */
    private final Lazy shapeRect;
    private final RectF initialRect;
    /**
     * Size used both for the handle hit rects in hitTest and for the drawn touch areas.
     */
    private final float touchRadius;
    /**
     * Own copy of the image matrix, refreshed by updateMatrix; its rotation picks the resize
     * branch in onTouch and its inverse maps the oval to image space.
     */
    private final Matrix imageMatrix;
    /**
     * Resize handle at the right end of the horizontal axis when the rotation is zero;
     * updateMatrix maps it and onTouch moves it.
     */
    private final PointF startPoint;
    /**
     * Resize handle at the bottom end of the vertical axis when the rotation is zero.
     */
    private final PointF endPoint;

    /**
     * Set through setOnShapeChangeListener; notifyShapeChanged throws while it is still null.
     */
    private Function3<? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> shapeChangeListener;
    /**
     * Hit rects for the two handles, written by hitTest and read by onTouch during MOVE.
     */
    private final Lazy startHandleRect;
    private final Lazy endHandleRect;
    private final Lazy disposables;
    /**
     * Subject handed to the listener and subscribed to in subscribeToShapeData.
     */
    private final Lazy publishSubject;
    /**
     * Latest value emitted by the subject; it stays null until the first emission, and until then
     * the label shows "0" for every field.
     */
    private ShapeData shapeData;

    public MeasureOvalShape(
            MeasureToolView view, RectF rect, Matrix imageMatrix, float touchRadius) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(imageMatrix, "imageMatrix");
        this.initialRect = rect;
        this.touchRadius = touchRadius;
        this.imageMatrix = new Matrix(imageMatrix);
        this.lastTouchPoint = LazyKt.lazy(TouchPointInit.INSTANCE);
        this.shapeRect = LazyKt.lazy(RectInit.INSTANCE);
        this.startHandleRect = LazyKt.lazy(RectInit.INSTANCE);
        this.endHandleRect = LazyKt.lazy(RectInit.INSTANCE);
        this.disposables = LazyKt.lazy(DisposablesInit.INSTANCE);
        this.publishSubject = LazyKt.lazy(PublishSubjectInit.INSTANCE);
        // The centre of the given rect becomes the oval's centre and the pivot for the rotation
        // below.
        getCenterPoint().set(
                (rect.left + rect.right) / 2,
                (rect.top + rect.bottom) / 2
        );

        // 计算矩阵
        Matrix matrix = new Matrix(imageMatrix);
        // Only the rotation of the image matrix is kept: extractRotation resets the copy, and
        // setRotate then builds a pure rotation about the centre, so the image's scale and
        // translation are not applied here.
        float rotation = extractRotation(matrix);
        matrix.setRotate(rotation, getCenterPoint().x, getCenterPoint().y);

        // 计算基础初始点位
        // 宽度的1/4位置
        float offsetWidth = rect.width() / 4;
        // Square of side width/2 around the centre: for rect (0,0,200,100) the centre is (100,50)
        // and the offset 50, giving left 50, right 150, top 0 and bottom 100, so the oval starts
        // as a circle of radius 50 whatever the rect's height.
        float shapeRectLeft = rect.left + offsetWidth;
        float shapeRectRight = rect.right - offsetWidth;
        float shapeRectBottom = getCenterPoint().y + (getCenterPoint().x - shapeRectLeft);
        float shapeRectTop = getCenterPoint().y - (getCenterPoint().x - shapeRectLeft);
        getShapeRect().set(shapeRectLeft, shapeRectTop, shapeRectRight, shapeRectBottom);

        // 计算图层绘制的圆形起始点和结束点, 途径椭圆的坐标轴上的点(中心点与边的中点)
        startPoint = GraphicsKt.mapPoint(matrix, shapeRectRight, getShapeRect().centerY());
        endPoint = GraphicsKt.mapPoint(matrix, getShapeRect().centerX(), shapeRectBottom);

        // mapRect replaces the rect with the bounding box of the rotated square, which is the same
        // square at multiples of 90 degrees.
        matrix.mapRect(getShapeRect());

        // 设置标签内容
        updateLabel(matrix);

        subscribeToShapeData();
    }

    /**
     * Anchors the label line at the oval's top-centre and points it 40 dp straight up, mapping
     * both ends through matrix; the text lists max, min, average and area in mm², with "0" for any
     * value that is missing.
     */
    private void updateLabel(Matrix matrix) {
        PointF boxStartPoint = new PointF(getShapeRect().centerX(), getShapeRect().top);
        PointF boxEndPoint = new PointF(
                boxStartPoint.x,
                boxStartPoint.y - DimensionsKt.dip(getView().getContext(), 40)
        );

        PointF indicatorLineStartPoint = GraphicsKt.transformPoint(boxStartPoint, matrix);
        PointF indicatorLineEndPoint = GraphicsKt.transformPoint(boxEndPoint, matrix);

        String max = shapeData != null ? shapeData.getMax() : null;
        if (max == null) max = "0";
        String min = shapeData != null ? shapeData.getMin() : null;
        if (min == null) min = "0";
        String average = shapeData != null ? shapeData.getAverage() : null;
        if (average == null) average = "0";
        String area = shapeData != null ? shapeData.getArea() : null;
        if (area == null) area = "0";
        String indicatorLineText = "最大值：" + max +
                "\n最小值：" + min +
                "\n平均值：" + average +
                "\n面积：" + area + "mm²";
        setIndicator(new Indicator(
                indicatorLineStartPoint,
                indicatorLineEndPoint,
                indicatorLineText,
                null,
                8,
                null
        ));
    }

    /**
     * Each emission replaces shapeData and invalidates the view, so the next draw rebuilds the
     * label text through LabelUpdater; the subscription is added to the composite disposable.
     */
    private void subscribeToShapeData() {
        Disposable disposable = getMPublishSubject().subscribe(it -> {
            shapeData = it;
            getView().invalidate();
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "mPublishSubject.subscrib\u2026ew.invalidate()\n        }");
        DisposableKt.addTo(disposable, getDisposables());
    }

    /**
     * Maps the oval's top-left and bottom-right corners back to image coordinates with the inverse
     * of imageMatrix and passes them to the listener with the subject, so the listener can emit
     * ShapeData back through subscribeToShapeData.
     */
    private void notifyShapeChanged() {
        Matrix inverseMatrix = new Matrix();
        imageMatrix.invert(inverseMatrix);

        PointF imageStartPoint =
                GraphicsKt.transformPoint(new PointF(getShapeRect().left, getShapeRect().top),
                        inverseMatrix);
        PointF imageEndPoint =
                GraphicsKt.transformPoint(new PointF(getShapeRect().right, getShapeRect().bottom),
                        inverseMatrix);

        Function3<? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit>
                onChangeListener = this.shapeChangeListener;
        if (onChangeListener == null) {
            // Kotlin's uninitialized-property exception, so this must not run before
            // setOnShapeChangeListener; an ACTION_UP that comes first throws here.
            Intrinsics.throwUninitializedPropertyAccessException("mOnShapeChangeListener");

        }
        PublishSubject<ShapeData> subject = getMPublishSubject();
        Intrinsics.checkNotNullExpressionValue(subject, "mPublishSubject");
        onChangeListener.invoke(subject, imageStartPoint, imageEndPoint);
    }

    private CompositeDisposable getDisposables() {
        return (CompositeDisposable) this.disposables.getValue();
    }

    private PointF getLastTouchPoint() {
        return (PointF) this.lastTouchPoint.getValue();
    }

    private RectF getShapeRect() {
        return (RectF) this.shapeRect.getValue();
    }

    private PublishSubject<ShapeData> getMPublishSubject() {
        return (PublishSubject<ShapeData>) this.publishSubject.getValue();
    }

    private RectF getStartHandleRect() {
        return (RectF) this.startHandleRect.getValue();
    }

    private RectF getEndHandleRect() {
        return (RectF) this.endHandleRect.getValue();
    }

    /**
     * Returns the matrix's rotation in degrees and, as a side effect, resets that matrix to
     * identity, so callers must pass a copy they no longer need.
     */
    private float extractRotation(Matrix matrix) {
        float rotation = GraphicsKt.rotationDegrees(matrix);
        matrix.reset();
        return rotation;
    }

    /**
     * Stores the listener and reports the current geometry at once, so the listener gets the
     * initial region without waiting for a touch.
     */
    public final void setOnShapeChangeListener(Function3<? super PublishSubject<ShapeData>, ? super PointF, ? super PointF,
            Unit> onChangeListener) {
        Intrinsics.checkNotNullParameter(onChangeListener, "onChangeListener");
        this.shapeChangeListener = onChangeListener;
        notifyShapeChanged();
    }

    /**
     * Draws the oval, a touch area at each handle, and then the indicator through draw, passing a
     * LabelUpdater that refreshes the text from the latest shapeData.
     */
    @Override
    public void drawShape(Canvas canvas, Paint paint, Paint touchAreaPaint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(touchAreaPaint, "touchAreaPaint");
        canvas.drawOval(getShapeRect(), paint);
        TouchArea startTouchArea =
                new TouchArea(canvas, touchAreaPaint, this.touchRadius, this.startPoint, 0, 0, 48, null);
        TouchArea endTouchArea =
                new TouchArea(canvas, touchAreaPaint, this.touchRadius, this.endPoint, 0, 0, 48, null);
        drawTouchAreas(startTouchArea, endTouchArea);
        draw(canvas, new LabelUpdater());
    }

    /**
     * Tests, in order, the start handle, the end handle, the band around the outline and the
     * label. As a side effect it stores the handle rects that onTouch relies on, and the end
     * handle rect is refreshed only when the start handle was missed.
     */
    @Override
    public boolean hitTest(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        float x = event.getX();
        float y = event.getY();
        RectF startPointRect = GraphicsKt.toRectF(this.startPoint, this.touchRadius);
        getStartHandleRect().set(startPointRect);
        if (startPointRect.contains(x, y)) {
            return true;
        }
        RectF endPointRect = GraphicsKt.toRectF(this.endPoint, this.touchRadius);
        getEndHandleRect().set(endPointRect);
        if (endPointRect.contains(x, y)) {
            return true;
        }
        // The semi-axes are half the rect's width and height: for rect (50,0,150,100) the centre
        // is (100,50) and both radii are 50; the range 0.8 to 1.2 is passed on to isInsideEllipse.
        if (TouchGeometryKt.isInsideEllipse(
                new PointF(getShapeRect().centerX(), getShapeRect().centerY()),
                new PointF(x, y),
                getShapeRect().centerX() - getShapeRect().left,
                getShapeRect().centerY() - getShapeRect().top,
                RangesKt.rangeTo(0.8d, 1.2d)
        )) {
            return true;
        }
        return getIndicator().getTouchArea().contains(x, y);
    }

    /**
     * Applies an incremental transform: the stored image matrix is replaced with the new full
     * matrix, while the rect and both handles are mapped by the single-step matrix only; then the
     * superclass transform and the callback run.
     */
    @Override
    public void updateMatrix(Matrix singleOperationMatrix, Matrix imageMatrix,
                             Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(singleOperationMatrix, "singleOperationMatrix");
        Intrinsics.checkNotNullParameter(imageMatrix, "imageMatrix");
        Intrinsics.checkNotNullParameter(block, "block");
        this.imageMatrix.set(imageMatrix);
        // mapRect yields an axis-aligned box, so a rotation step that is not a multiple of 90
        // degrees grows the rect to the rotated bounds.
        singleOperationMatrix.mapRect(getShapeRect());
        PointF startPoint = this.startPoint;
        startPoint.set(GraphicsKt.transformPoint(startPoint, singleOperationMatrix));
        PointF endPoint = this.endPoint;
        endPoint.set(GraphicsKt.transformPoint(endPoint, singleOperationMatrix));
        transform(singleOperationMatrix);
        block.invoke();
    }

    /**
     * DOWN records the finger, UP reports the new region to the listener and MOVE edits the shape;
     * block runs after every action, including any action not handled here.
     */
    @Override
    public void onTouch(MotionEvent event, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(block, "block");
        float x = event.getX();
        float y = event.getY();
        // Compared for exact equality with 90, 180 and 270; any other angle, including 0, falls to
        // the else branches.
        float rotationDegrees = GraphicsKt.rotationDegrees(this.imageMatrix);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getLastTouchPoint().set(x, y);
                break;
            case MotionEvent.ACTION_UP:
                notifyShapeChanged();
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the last event; only the translate branch uses it.
                PointF sub = new PointF(x - getLastTouchPoint().x, y - getLastTouchPoint().y);
                // The handle rects come from the last hitTest and are not moved here, so once the
                // finger leaves the cached rect, the drag falls through to the branches below.
                if (getStartHandleRect().contains(x, y)) {
                    // The rotation decides which edge the start handle controls: the bottom at 90,
                    // the left at 180, the top at 270 and the right otherwise; the label anchor
                    // moves to the matching side.
                    if (rotationDegrees == 90.0f) {
                        this.startPoint.y = y;
                        this.endPoint.y = getShapeRect().centerY();
                        getShapeRect().bottom = y;

                        getIndicator().getStartPoint().set(
                                getShapeRect().right, getShapeRect().centerY());
                    } else if (rotationDegrees == 180.0f) {
                        this.startPoint.x = x;
                        this.endPoint.x = getShapeRect().centerX();
                        getShapeRect().left = x;

                        getIndicator().getStartPoint().set(
                                getShapeRect().centerX(), getShapeRect().bottom);
                    } else if (rotationDegrees == 270.0f) {
                        this.startPoint.y = y;
                        this.endPoint.y = getShapeRect().centerY();
                        getShapeRect().top = y;

                        getIndicator().getStartPoint().set(
                                getShapeRect().left, getShapeRect().centerY());
                    } else {
                        // At zero rotation the right edge follows the finger and the end handle
                        // moves to the new horizontal centre: with left 50 and x 170, right
                        // becomes 170 and endPoint.x becomes 110.
                        this.startPoint.x = x;
                        this.endPoint.x = (getShapeRect().left + x) / 2;
                        getShapeRect().right = x;

                        getIndicator().getStartPoint().set(
                                getShapeRect().centerX(), getShapeRect().top);
                    }
                } else if (getEndHandleRect().contains(x, y)) {
                    // The end handle controls the left edge at 90, the top at 180, the right at
                    // 270 and the bottom otherwise, and the start handle is re-centred on the
                    // other axis.
                    if (rotationDegrees == 90.0f) {
                        this.startPoint.x = getShapeRect().centerX();
                        this.endPoint.x = x;
                        getShapeRect().left = x;
                    } else if (rotationDegrees == 180.0f) {
                        this.startPoint.y = getShapeRect().centerY();
                        this.endPoint.y = y;
                        getShapeRect().top = y;
                    } else if (rotationDegrees == 270.0f) {
                        this.startPoint.x = getShapeRect().centerX();
                        this.endPoint.x = x;
                        getShapeRect().right = x;
                    } else {
                        this.startPoint.y = getShapeRect().centerY();
                        this.endPoint.y = y;
                        getShapeRect().bottom = y;
                    }
                } else if (TouchGeometryKt.isInsideEllipse(new PointF(getShapeRect().centerX(), getShapeRect().centerY()), new PointF(x, y),
                        getShapeRect().centerX() - getShapeRect().left,
                        getShapeRect().centerY() - getShapeRect().top,
                        RangesKt.rangeTo(0.8d, 1.2d))) {
                    // Within the band around the outline, the whole shape moves: both handles, the
                    // rect and both label ends are offset by the same delta.
                    this.startPoint.set(this.startPoint.x + sub.x, this.startPoint.y + sub.y);
                    this.endPoint.set(this.endPoint.x + sub.x, this.endPoint.y + sub.y);
                    getShapeRect().offset(sub.x, sub.y);
                    PointF indicatorStart = getIndicator().getStartPoint();
                    PointF tempPoint = new PointF(indicatorStart.x, indicatorStart.y);
                    tempPoint.offset(sub.x, sub.y);
                    indicatorStart.set(tempPoint);

                    PointF indicatorStop = getIndicator().getStopPoint();
                    PointF newStop = new PointF(indicatorStop.x, indicatorStop.y);
                    newStop.offset(sub.x, sub.y);
                    indicatorStop.set(newStop);
                } else if (getIndicator().getTouchArea().contains(x, y)) {
                    // Grabbing the label moves only its stop point, so the box follows the finger
                    // while the line stays anchored on the oval.
                    getIndicator().getStopPoint().set(x, y);
                }
                // Updated after every MOVE so that the next delta is measured from this event.
                getLastTouchPoint().set(x, y);
                break;
        }
        block.invoke();
    }

    /**
     * Callback given to draw that rebuilds the indicator text from the current shapeData, in the
     * same format as updateLabel, with "0" for each missing value.
     */
    public final class LabelUpdater extends Lambda<Unit> implements Function0<Unit> {
        LabelUpdater() {
            super(0);
        }

        public final void updateText() {
            Indicator indicator = getIndicator();

            String max = shapeData != null ? shapeData.getMax() : null;
            if (max == null) max = "0";
            String min = shapeData != null ? shapeData.getMin() : null;
            if (min == null) min = "0";
            String average = shapeData != null ? shapeData.getAverage() : null;
            if (average == null) average = "0";
            String area = shapeData != null ? shapeData.getArea() : null;
            if (area == null) area = "0";
            String indicatorText = "最大值：" + max +
                    "\n最小值：" + min +
                    "\n平均值：" + average +
                    "\n面积：" + area + "mm²";
            indicator.setText(indicatorText);
        }

        @Override
        public Unit invoke() {
            updateText();
            return Unit.INSTANCE;
        }
    }
}
