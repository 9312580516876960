/*
 * Displays one image bitmap and hands pan, zoom, flip, rotation, colour inversion and gesture
 * callbacks to an ImageTransformer. init() creates that transformer in the constructor and sets
 * the MATRIX scale type so the transformer controls placement. setImageInfo stores the image info
 * and sets its bitmap; the setImageDrawable override then re-applies the matrix and inversion
 * state held by that info. Listener setters pass callbacks to the transformer, wrapping
 * window-adjust and drag events so they carry the image info or a side and step count. onDraw
 * draws a stroke frame on top of the image using a lazily created paint.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.zoom.ImageTransformer;

import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PacsImageView extends AppCompatImageView
{

    private ImageTransformer mAttacher;
    private ImageInfo mImageInfo;

    /**
     * The paint is built by StrokePaintProvider on first access, which happens on the first
     * onDraw.
     */
    private final Lazy paintLazy = LazyKt.lazy(new StrokePaintProvider(this));

    private Paint getMPaint()
    {
        return (Paint) this.paintLazy.getValue();
    }

    private void applyImageMatrix()
    {
        // setImageDrawable can run before init() has created the transformer, for example from the
        // superclass constructor, and this check turns that call into a no-op. Once the
        // transformer exists, a null mImageInfo throws.
        if (this.mAttacher != null)
        {
            ImageTransformer attacher = this.mAttacher;
            Matrix matrix;
            if (this.mAttacher == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
            }

            ImageInfo info = this.mImageInfo;
            if (info == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
            }

            matrix = info.getMatrix();
            info = this.mImageInfo;
            if (info == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
            }

            // Re-applies the stored display matrix and inversion flag of the current image each
            // time a new drawable is set.
            attacher.setDisplayMatrix(matrix, info.isInverted());
        }

    }

    private void init()
    {
        this.mAttacher = new ImageTransformer(this);
        this.setScaleType(ScaleType.MATRIX);
    }

    /**
     * Like the other delegating methods here, this throws UninitializedPropertyAccessException if
     * mAttacher is unset.
     */
    public final void flipHorizontal()
    {
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.flipHorizontal();
    }

    public final void applyInvertColors()
    {
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        ImageInfo info = this.mImageInfo;
        if (info == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
        }

        // Reads the inversion flag from the image info, which PacsImageLayout toggles on the
        // series just before calling this.
        attacher.setInvertColors(info.isInverted());
    }

    public final void reset()
    {
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.reset();
    }

    public final void rotate90()
    {
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.rotate90();
    }

    /**
     * ScaleChangeAdapter treats a null result as "no rect yet" and skips the zoom update.
     */
    public final RectF getDisplayRect()
    {
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        return attacher.getDisplayRect();
    }

    /**
     * Throws UninitializedPropertyAccessException until setImageInfo has run.
     */
    public final ImageInfo getImageInfo()
    {
        ImageInfo info = this.mImageInfo;
        if (this.mImageInfo == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
        }

        return info;
    }

    public final float getScale()
    {
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        // PacsImageLayout multiplies this scale into the zoom percentage in its matrix-change
        // callback.
        return attacher.getScale();
    }

    public final void flipVertical()
    {
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.flipVertical();
    }

    public PacsImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The superclass draws the bitmap first, so the frame is painted over the image edges.
        super.onDraw(canvas);
        // Frame around the whole view
        canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(),
            this.getMPaint());
    }

    /**
     * Wraps the callback so the transformer's two integer deltas arrive with the current image
     * info as a third argument.
     */
    public final void setAdjustWindowListener(Function3<? super Integer, ? super Integer, ? super ImageInfo, Unit> callback)
    {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        final Function3<? super Integer, ? super Integer, ? super ImageInfo, Unit> adjustCallback = callback;
        final class AdjustWindowCallback extends Lambda implements Function2
        {
            AdjustWindowCallback()
            {
                super(2);
            }

            public final void onAdjustWindow(int deltaX, int deltaY)
            {
                // Drops window adjustments that arrive before setImageInfo, so the callback never
                // sees a null image info.
                if (PacsImageView.access$getImageInfoOf(PacsImageView.this) != null)
                {
                    Function3 target = adjustCallback;
                    Integer boxedX = deltaX;
                    Integer boxedY = deltaY;
                    ImageInfo info = PacsImageView.access$getImageInfoOf(PacsImageView.this);
                    if (info == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
                    }

                    target.invoke(boxedX, boxedY, info);
                }

            }

            @Override
            public Object invoke(Object p1, Object p2)
            {
                this.onAdjustWindow(((Number) p1).intValue(), ((Number) p2).intValue());
                return Unit.INSTANCE;
            }
        }
        attacher.setAdjustWindowListener((Function2) (new AdjustWindowCallback()));
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        this.applyImageMatrix();
    }

    public final void setImageInfo(ImageInfo imageInfo)
    {
        Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");
        // The info is stored before setImageBitmap because ImageView routes that call through
        // setImageDrawable, and the override there needs mImageInfo to re-apply the matrix.
        this.mImageInfo = imageInfo;
        this.setImageBitmap(imageInfo.getBitmap());
        this.invalidate();
    }

    public final void setMode(InteractionMode mode)
    {
        Intrinsics.checkNotNullParameter(mode, "mode");
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.setMode(mode);
    }

    public final void setOnClickListener(Function0<Unit> callback)
    {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.setClickListener(callback);
    }

    public final void setOnMatrixChangeListener(Function3<? super RectF, ? super Matrix, ? super Matrix, Unit> callback)
    {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.setMatrixChangeListener(callback);
    }

    public final void setOnScaleChangeListener(Function1<? super Float, Unit> callback)
    {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.setScaleChangeListener(callback);
    }

    /**
     * ScrollAdapter turns the transformer's float drag deltas into a side and a step count before
     * calling the callback.
     */
    public final void setViewImageListener(Function2<? super Side, ? super Integer, Unit> callback)
    {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ImageTransformer attacher = this.mAttacher;
        if (this.mAttacher == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAttacher");
        }

        attacher.setViewDragListener((Function2) (new ScrollAdapter(callback)));
    }

    /**
     * Returns the field as it is, possibly null, so callers can test whether an image is set
     * without triggering the uninitialized check.
     */
    public static final ImageInfo access$getImageInfoOf(PacsImageView $this)
    {
        return $this.mImageInfo;
    }
}
