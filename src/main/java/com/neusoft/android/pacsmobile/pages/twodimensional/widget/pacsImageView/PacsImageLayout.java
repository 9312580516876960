/*
 * Hosts the image viewer and its overlays (corner information, ruler, magnifier and measurement
 * tools) and keeps them in step with the image's transform. bind() stores the Series and
 * ImageInfo, then registers a matrix-change callback. On each change that callback copies the
 * latest image matrix and display rect into the shared fields mMatrix and mRect, writes the change
 * back to the series, and refreshes every overlay. The add*Measurement methods hand those same two
 * shared objects to the tool view. Rectangle, ellipse and point callbacks are wrapped in adapters
 * that put the currently bound ImageInfo in front of their arguments. bind() must run before
 * invertColors, reset or addDistanceMeasurement, since each of them reads the bound series or
 * image info.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview.MeasureToolView;
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo;
import com.neusoft.android.pacsmobile.source.network.socket.model.Series;
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import io.reactivex.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class PacsImageLayout extends FrameLayout
{

    private PacsImageView pacsImageView;
    private CornerInformationView cornerInformationView;
    private RulerView rulerView;
    private MagnifierView magnifierView;
    private MeasureToolView measureToolView;

    private ImageInfo mImageInfo;
    private Series mSeries;
    /**
     * Created on first use and never replaced: the matrix-change callback overwrites it in place
     * with set(), and this same instance is passed to every add*Tool call.
     */
    private final Lazy mRectLazy = kotlin.LazyKt.lazy(RectF::new);
    /**
     * Holds a copy of the latest image matrix; it starts as identity and is overwritten in place
     * on each matrix change, never reassigned.
     */
    private final Matrix mMatrix = new Matrix();

    public PacsImageLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Inflates the child layout into this view and looks up the five children by id;
     * checkNotNullExpressionValue throws if an id is missing. bindToolTouch comes last because it
     * needs both measureToolView and magnifierView assigned.
     */
    public PacsImageLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
            .inflate(R.layout.layout_pacs_image, this);
        View findViewById = this.findViewById(R.id.pacs_image_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById,
            "findViewById(id)");
        this.pacsImageView = (PacsImageView) findViewById;
        findViewById = this.findViewById(R.id.corner_info);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById,
            "findViewById(id)");
        this.cornerInformationView = (CornerInformationView) findViewById;
        findViewById = this.findViewById(R.id.ruler);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById,
            "findViewById(id)");
        this.rulerView = (RulerView) findViewById;
        findViewById = this.findViewById(R.id.magnifier_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById,
            "findViewById(id)");
        this.magnifierView = (MagnifierView) findViewById;
        findViewById = this.findViewById(R.id.measure_tool_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById,
            "findViewById(id)");
        this.measureToolView = (MeasureToolView) findViewById;
        this.bindToolTouch();
    }

    private final RectF getMRect()
    {
        return (RectF) this.mRectLazy.getValue();
    }

    /**
     * Routes every touch event the measurement tool view reports to the magnifier's
     * handleMeasureEvent, so the magnifier sees the same gestures as the active tool.
     */
    private final void bindToolTouch()
    {
        final class ToolTouchCallback extends Lambda implements Function1
        {
            ToolTouchCallback()
            {
                super(1);
            }

            public final void onToolTouch(MotionEvent it)
            {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "$this$onToolTouch");
                PacsImageLayout.this.magnifierView.handleMeasureEvent(it);
            }

            @Override
            public Object invoke(Object p1)
            {
                this.onToolTouch((MotionEvent) p1);
                return Unit.INSTANCE;
            }
        }
        this.measureToolView.setToolTouchListener((Function1) (new ToolTouchCallback()));
    }

    // Zoom percentage shown in the corner: on-screen dp per image pixel, times the scale.
    private final void applyScale(RectF mainMRect, int pixelSpacing, float scaleFactor)
    {
        // Callers pass the image width in pixels as pixelSpacing. For example, a 1080 px wide
        // rect, a 512 px wide image, density 2.0 and scale 1.0 give 1080 / 512 / 2.0 × 1.0 × 100 ≈
        // 105.5. A zero width makes the float division yield Infinity or NaN rather than throw.
        this.cornerInformationView.setScale(
            (float) mainMRect.width() / (float) pixelSpacing / this.getResources()
                .getDisplayMetrics().density * scaleFactor * (float) 100);
    }

    public final PacsImageView getPacsImageView()
    {
        return this.pacsImageView;
    }

    /**
     * Until the first matrix change, the rect is the empty RectF from the lazy initializer and the
     * matrix is identity.
     */
    public final void addAngleMeasurement()
    {
        this.measureToolView.addAngleTool(this.getMRect(), this.mMatrix);
    }

    /**
     * Reads pixel spacing from the bound image, so this throws NullPointerException if bind has
     * not run.
     */
    public final void addDistanceMeasurement()
    {
        this.measureToolView.addDistanceTool(this.getMRect(), this.mMatrix, this.mImageInfo.getPixelSpacing());
    }

    /**
     * Wraps the listener in ShapeChangeAdapter, which adds the image info that is bound when the
     * rectangle changes.
     */
    public final void addRectangleMeasurement(
        Function4<? super ImageInfo, ? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> onChangeListener)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onChangeListener, "onChangeListener");
        this.measureToolView.addRectangleTool(this.getMRect(), this.mMatrix,
            (Function3) (new ShapeChangeAdapter(onChangeListener, this)));
    }

    /**
     * Same as the rectangle case but uses ShapeEditAdapter; the image info is still looked up at
     * each change.
     */
    public final void addEllipseMeasurement(
        Function4<? super ImageInfo, ? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> onChangeListener)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onChangeListener, "onChangeListener");
        this.measureToolView.addEllipseTool(this.getMRect(), this.mMatrix,
            (Function3) (new ShapeEditAdapter(onChangeListener, this)));
    }

    public final void clearMeasurements()
    {
        this.measureToolView.clearTools();
    }

    public final void flipHorizontal()
    {
        this.pacsImageView.flipHorizontal();
    }

    /**
     * The series toggles the inversion state first, then the view reads isInverted back from the
     * image info; swapping the two steps would apply the old state. Throws
     * UninitializedPropertyAccessException before bind.
     */
    public final void invertColors()
    {
        Series series = this.mSeries;
        if (series == null)
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSeries");
        }

        ImageInfo imageInfo = this.mImageInfo;
        if (imageInfo == null)
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
        }

        series.toggleInvert(imageInfo);
        this.pacsImageView.applyInvertColors();
    }

    /**
     * The view's transform is reset before the series state for this image, and measurement tools
     * are cleared last. Throws before bind.
     */
    public final void reset()
    {
        this.pacsImageView.reset();
        Series series = this.mSeries;
        if (series == null)
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSeries");
        }

        ImageInfo imageInfo = this.mImageInfo;
        if (imageInfo == null)
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
        }

        series.resetImage(imageInfo);
        this.clearMeasurements();
    }

    public final void rotate90()
    {
        // After rotating, the corner view's image info is released; the matrix-change callback
        // from bind sets it again via setImageInfo on the next change.
        this.pacsImageView.rotate90();
        this.cornerInformationView.releaseImageInfo();
    }

    /**
     * Captures series and imageInfo in the callbacks, so calling bind again registers new
     * listeners for the new image.
     */
    public final void bind(final Series series, final ImageInfo imageInfo)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(series, "series");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");
        this.mSeries = series;
        this.mImageInfo = imageInfo;
        final PacsImageView imageView = this.pacsImageView;
        final class MatrixChangeCallback extends Lambda implements Function3
        {
            MatrixChangeCallback()
            {
                super(3);
            }

            /**
             * rect and imageMatrix must be non-null, but matrix may be null. When it is null, the
             * series is not updated and the tools are not transformed, while the shared state and
             * overlays still refresh.
             */
            public final void onMatrixChange(RectF rect, Matrix matrix, Matrix imageMatrix)
            {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rect, "rect");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageMatrix, "imageMatrix");
                // The shared matrix and rect are updated before the overlays, so any
                // add*Measurement called later gets the latest transform.
                PacsImageLayout.access$getMatrix$p(PacsImageLayout.this)
                    .set(imageMatrix);
                PacsImageLayout.access$getMagnifierView$p(PacsImageLayout.this)
                    .setMatrix(imageMatrix);
                PacsImageLayout.access$getMRectFor(PacsImageLayout.this)
                    .set(rect);
                if (matrix != null) series.applyMatrix(imageInfo, matrix);
                PacsImageLayout.access$getCornerInformationView$p(PacsImageLayout.this)
                    .setImageInfo(imageInfo);
                // The ruler gets the image's physical width against its on-screen width. For
                // example, 512 px × 0.5 spacing = 256 physical units spread over rect.right −
                // rect.left screen pixels.
                PacsImageLayout.access$getRulerView$p(PacsImageLayout.this)
                    .setMeasurement((float) ((double) imageInfo.getWidth() * imageInfo.getPixelSpacing()),
                        rect.right - rect.left);
                // Recomputes the zoom percentage from the new rect, the image width and the view's
                // current scale.
                PacsImageLayout.this.applyScale(rect, imageInfo.getWidth(), imageView.getScale());
                if (matrix != null)
                {
                    // Tools receive both the change matrix and the full image matrix, so they can
                    // move with the image.
                    PacsImageLayout.access$getMeasureToolView$p(PacsImageLayout.this)
                        .transformTools(matrix, imageMatrix);
                }

            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3)
            {
                this.onMatrixChange((RectF) p1, (Matrix) p2, (Matrix) p3);
                return Unit.INSTANCE;
            }
        }
        // Listeners are attached before setImageInfo, so any matrix or scale change raised while
        // the new bitmap is applied reaches them.
        this.pacsImageView.setOnMatrixChangeListener((Function3) (new MatrixChangeCallback()));
        // ScaleChangeAdapter reads the display rect again on each scale change and calls
        // updateScale.
        this.pacsImageView.setOnScaleChangeListener((Function1) (new ScaleChangeAdapter(imageView,
            this, imageInfo)));
        this.pacsImageView.setImageInfo(imageInfo);
    }

    /**
     * The image view and the magnifier are always given the same mode, so their gesture handling
     * agrees.
     */
    public final void setMode(InteractionMode mode)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");
        this.pacsImageView.setMode(mode);
        this.magnifierView.setMode(mode);
    }

    public final void setPointMeasurementListener(
        Function3<? super ImageInfo, ? super PublishSubject<Integer>, ? super Point, Unit> callback)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback,
            "onPointMeasurementListener");
        // PointMeasureAdapter adds the bound image info to each point measurement the magnifier
        // reports.
        this.magnifierView.setPointMeasurementListener(
            (Function2) (new PointMeasureAdapter(callback, this)));
    }

    public final void setOverlayVisible(boolean visible)
    {
        // GONE also removes the corner view and the ruler from layout, not just from drawing.
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.cornerInformationView.setVisibility(visibility);
        this.rulerView.setVisibility(visibility);
    }

    public final void flipVertical()
    {
        this.pacsImageView.flipVertical();
    }

    /**
     * Static accessors like this one let the inner callbacks and adapters reach private fields.
     * Note that this one returns mImageInfo without the uninitialized check, so it can return
     * null.
     */
    public static final Matrix access$getMatrix$p(PacsImageLayout $this)
    {
        return $this.mMatrix;
    }

    public static final ImageInfo access$getImageInfo$p(PacsImageLayout $this)
    {
        return $this.mImageInfo;
    }

    public static final RectF access$getMRectFor(PacsImageLayout $this)
    {
        return $this.getMRect();
    }

    public static final CornerInformationView access$getCornerInformationView$p(
        PacsImageLayout $this)
    {
        return $this.cornerInformationView;
    }

    public static final RulerView access$getRulerView$p(PacsImageLayout $this)
    {
        return $this.rulerView;
    }

    public static final MagnifierView access$getMagnifierView$p(PacsImageLayout $this)
    {
        return $this.magnifierView;
    }

    public static final MeasureToolView access$getMeasureToolView$p(PacsImageLayout $this)
    {
        return $this.measureToolView;
    }

    /**
     * Static bridge used by ScaleChangeAdapter to reach the private applyScale.
     */
    public static final void updateScale(PacsImageLayout $this, RectF mainMRect, int pixelSpacing,
        float scaleFactor)
    {
        $this.applyScale(mainMRect, pixelSpacing, scaleFactor);
    }
}
