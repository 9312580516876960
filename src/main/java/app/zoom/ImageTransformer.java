/*
 * Drives pan, pinch zoom, flips, quarter turns and color inversion of the image in a PacsImageView
 * by composing matrices. It installs itself as the view's touch and layout listener: taps go to a
 * GestureDetector for the click callback, while drags and pinches come through ScaleDragDetector
 * into DragScaleHandler, which acts according to the current InteractionMode. The drawn matrix is
 * always the fit-to-view base matrix followed by an accumulated user matrix. Each flip, turn, pan
 * or zoom step builds a step matrix, post-concatenates it onto the user matrix and pushes the
 * product to the view.
 */
package app.zoom;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageView;
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.InteractionMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class ImageTransformer implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Registering as both listeners replaces any touch listener already set on the view. The field
     * initializers, including the Lazy behind getGestureListener, have run before this body, so
     * the GestureDetector receives a ready TapListener.
     */
    public ImageTransformer(PacsImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), getGestureListener());
        scaleDragDetector = new ScaleDragDetector(imageView.getContext(), new DragScaleHandler());
    }

    private final PacsImageView mImageView;
    /**
     * Fits the drawable's intrinsic size into the padded view area; rebuilt on every bounds change
     * and by setDisplayMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Scratch result of base followed by user matrix, recomputed on each getDrawMatrix call, so
     * read it only through that method.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Accumulated user transforms in view coordinates, applied after the base fit; getScale
     * measures it.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused as the step matrix of every operation; the matrix-change listener receives this same
     * object, which the next operation overwrites.
     */
    private final Matrix mTempMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    /**
     * Zoom bounds for onScale, compared with getScale, which ignores the base fit, so 1 means the
     * image exactly fitted.
     */
    private final float mMinScale = 0.25f;
    private final float mMaxScale = 5;
    private Function2<? super Integer, ? super Integer, Unit> mAdjustWindowListener;
    private Function1<? super Float, Unit> mOnScaleChangeListener;
    private Function2<? super Float, ? super Float, Unit> mOnViewDragListener;
    private Function0<Unit> mOnClickListener;
    private Function3<? super RectF, ? super Matrix, ? super Matrix, Unit> mMatrixChangeListener;

    /**
     * Null until setMode is called; drags then do nothing.
     */
    private InteractionMode mMode;
    private GestureDetector mGestureDetector;
    private final ScaleDragDetector scaleDragDetector;

    public void setMode(InteractionMode mode) {
        mMode = mode;
    }

    public void setClickListener(Function0<Unit> callback) {
        mOnClickListener = callback;
    }

    public void setMatrixChangeListener(Function3<? super RectF, ? super Matrix, ? super Matrix, Unit> callback) {
        mMatrixChangeListener = callback;
    }

    public void setScaleChangeListener(Function1<? super Float, Unit> callback) {
        mOnScaleChangeListener = callback;
    }

    public void setViewDragListener(Function2<? super Float, ? super Float, Unit> callback) {
        mOnViewDragListener = callback;
    }

    
    /**
     * Restores a saved state: updateBaseMatrix refits the base and clears the user matrix, then a
     * non-identity matrix becomes the whole user matrix. The restored matrix goes to the view
     * directly, so the matrix-change listener only hears of the reset, with a null step. Without a
     * drawable the refit is skipped and the matrix is concatenated onto the existing user
     * transforms.
     */
    public void setDisplayMatrix(Matrix matrix, boolean invertColors) {
        updateBaseMatrix(mImageView.getDrawable());

        if (!matrix.isIdentity()) {
            mSuppMatrix.postConcat(matrix);
            mImageView.setImageMatrix(getDrawMatrix());
        }

        setInvertColors(invertColors);
    }

    public void flipVertical() {
        // Mirrors top to bottom about the horizontal line through the displayed image's center, so
        // the image stays in place.
        PointF p = getDisplayCenter();
        if (p != null)
            applyOperation(new FlipVerticalOperation(p));
    }

    
    /**
     * Pushes base-then-user to the view, then reports the mapped image bounds, the step matrix
     * (null after a reset) and the full draw matrix. The rect and both matrices are shared
     * instances that later calls overwrite; the listener is skipped when there is no drawable.
     */
    private void applyMatrix(Matrix mat) {
        Matrix matrix = getDrawMatrix();
        mImageView.setImageMatrix(matrix);

        if (mMatrixChangeListener != null) {
            RectF displayRect = getDisplayRect();
            if (displayRect != null)
                mMatrixChangeListener.invoke(displayRect, mat, matrix);
        }
    }

    private void updateBaseMatrix(Drawable d) {
        if (d == null)
            return;

        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        RectF mTempSrc = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF mTempDst = new RectF(0, 0, viewWidth, viewHeight);

        mBaseMatrix.reset();

        // CENTER keeps the aspect ratio, scales by the smaller ratio and centers: a 1000x500
        // drawable in a 500x500 area scales by 0.5 to 500x250 and shifts down by (500-250)/2 =
        // 125.
        mBaseMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);
        // Each refit drops the user's pan, zoom, flips and turns.
        resetMatrices();
    }

    // Returns twice the display center; the operations halve it.
    private PointF getDisplayCenter() {
        PointF p = null;
        RectF displayRect;
        displayRect = getDisplayRect();
        if (displayRect != null)
            p = new PointF(displayRect.left + displayRect.right, displayRect.top + displayRect.bottom);
        if (p == null)
            p = new PointF();
        return p;
    }

    /**
     * Maps the drawable's intrinsic bounds through the current draw matrix into view coordinates;
     * returns the shared mDisplayRect, which the next call overwrites, or null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable mDrawable = mImageView.getDrawable();
        if (mDrawable != null) {
            mDisplayRect.set(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());

            getDrawMatrix().mapRect(mDisplayRect);

            return mDisplayRect;
        }

        return null;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Post-concatenating the user matrix makes user steps act in view space on the already
        // fitted image.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // update matrix values only if the layout has changed
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(mImageView.getDrawable());
        }
    }

    private int getViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    private int getViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The GestureDetector's result is ignored; it only matters for single-tap callbacks.
        // dispatchTouch returns true for every event, so the view consumes the whole stream.
        mGestureDetector.onTouchEvent(event);
        return scaleDragDetector.dispatchTouch(event);
    }

    private GestureDetector.SimpleOnGestureListener getGestureListener() {
        return gestureListener.getValue();
    }

    /**
     * Created on first getValue, which the constructor triggers.
     */
    private final Lazy<TapListener> gestureListener = LazyKt.lazy(new Function0<TapListener>() {
        @Override
        public TapListener invoke() {
            return new TapListener();
        }
    });

    private float getMatrixValue(Matrix matrix, int valueIndex) {
        // Copies all nine entries into the shared mMatrixValues array before reading one.
        matrix.getValues(mMatrixValues);
        return mMatrixValues[valueIndex];
    }

    public float getScale() {
        // Length of the transformed x axis of the user matrix, unaffected by turns and flips:
        // after rotate90 the entries are 0 and 1, giving 1; a horizontal flip after a zoom of 2
        // gives sqrt(4 + 0) = 2.
        return (float) Math
                .sqrt((float) Math.pow(getMatrixValue(mSuppMatrix, Matrix.MSCALE_X), 2)
                        + (float) Math.pow(getMatrixValue(mSuppMatrix, Matrix.MSKEW_Y), 2));
    }

    public void flipHorizontal() {
        // Mirrors left to right about the vertical line through the displayed image's center.
        PointF p = getDisplayCenter();
        if (p != null)
            applyOperation(new FlipHorizontalOperation(p));
    }

    private void applyOperation(Function1<? super Matrix, Unit> block) {
        Matrix mat = mTempMatrix;
        // The step starts from identity; the scale, flip and translate steps post-multiply onto
        // it.
        if (!mat.isIdentity())
            mat.reset();

        block.invoke(mat);

        // Post-concatenation applies the step after everything done so far, in view coordinates.
        mSuppMatrix.postConcat(mat);
        applyMatrix(mat);
    }

    public void setInvertColors(boolean invertColors) {
        // Each color channel becomes 255 minus itself and alpha is kept, so a value of 200 turns
        // into 55.
        if (!invertColors)
            resetColorFilter();
        else
            mImageView.setColorFilter(new ColorMatrixColorFilter(new float[] { -1, 0, 0, 0, 255, // R
                    0, -1, 0, 0, 255, // G
                    0, 0, -1, 0, 255, // B
                    0, 0, 0, 1, 0, // A
            }));
    }

    public void setAdjustWindowListener(Function2<? super Integer, ? super Integer, Unit> callback) {
        mAdjustWindowListener = callback;
    }

    
    private void resetColorFilter() {
        mImageView.clearColorFilter();
    }

    /**
     * Clears the color inversion and user transforms but keeps the base fit.
     */
    public void reset() {
        resetColorFilter();
        resetMatrices();
    }

    
    private void resetMatrices() {
        mSuppMatrix.reset();
        mTempMatrix.reset();
        applyMatrix(null);
    }

    public void rotate90() {
        // Turns the image a quarter turn clockwise about the displayed image's center; four calls
        // bring it back round.
        PointF p = getDisplayCenter();
        if (p != null)
            applyOperation(new Rotate90Operation(p));
    }

    /**
     * Scales uniformly about the halved point, the displayed image's center, so that point stays
     * fixed on screen.
     */
    private static class ScaleAtOperation extends Lambda implements Function1 {
        final float scale;
        final PointF center;
    
        ScaleAtOperation(float scale, PointF center){
            super(1);
            this.scale = scale;
            this.center = center;
        }
    
    
        public final void scaleAt(Matrix matrix) {
            matrix.postScale(this.scale, this.scale, this.center.x / (float)2, this.center.y / (float)2);
        }
    
        @Override
        public Object invoke(Object matrix) {
            this.scaleAt((Matrix)matrix);
            return Unit.INSTANCE;
        }
    }

    /**
     * Shifts by raw pointer deltas in view pixels, so the image follows the finger at any zoom.
     */
    static class TranslateOperation extends Lambda implements Function1 {
        final float dx;
        final float dy;
    
        TranslateOperation(float dx, float dy) {
            super(1);
            this.dx = dx;
            this.dy = dy;
        }
    
        public final void translate(Matrix matrix) {
            matrix.postTranslate(dx, dy);
        }
    
        @Override
        public Object invoke(Object matrix) {
            this.translate((Matrix)matrix);
            return Unit.INSTANCE;
        }
    }

    private static class FlipVerticalOperation extends Lambda implements Function1 {
        final PointF center;
    
        FlipVerticalOperation(PointF center){
            super(1);
            this.center = center;
        }
    
    
        public final void flipVertical(Matrix matrix) {
            matrix.postScale((float)1, (float)-1, this.center.x / (float)2, this.center.y / (float)2);
        }
    
        @Override
        public Object invoke(Object matrix) {
            this.flipVertical((Matrix)matrix);
            return Unit.INSTANCE;
        }
    }

    private static class FlipHorizontalOperation extends Lambda implements Function1 {
        final PointF center;
    
        FlipHorizontalOperation(PointF center){
            super(1);
            this.center = center;
        }
    
        public final void flipHorizontal(Matrix matrix) {
            matrix.postScale((float)-1, (float)1, this.center.x / (float)2, this.center.y / (float)2);
        }
    
        @Override
        public Object invoke(Object matrix) {
            this.flipHorizontal((Matrix)matrix);
            return Unit.INSTANCE;
        }
    }

    static class Rotate90Operation extends Lambda implements Function1 {
        final PointF center;
    
        Rotate90Operation(PointF center) {
            super(1);
            this.center = center;
        }
    
        public final void rotate90(Matrix matrix) {
            // setRotate replaces the step rather than composing onto it; earlier turns survive
            // because applyOperation concatenates the step onto the user matrix.
            matrix.setRotate(90.0F, this.center.x / (float) 2, this.center.y / (float) 2);
        }
    
        @Override
        public Object invoke(Object matrix) {
            this.rotate90((Matrix) matrix);
            return Unit.INSTANCE;
        }
    }

    /**
     * onSingleTapConfirmed fires only once the double-tap timeout passes without a second tap.
     */
    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mOnClickListener != null)
                mOnClickListener.invoke();
            return true;
        }
    }

    final class DragScaleHandler implements TransformListener {
        @Override
        public void onDrag(float dx, float dy) {
            // Drags during a pinch are dropped so two fingers don't also pan.
            if (scaleDragDetector.isInProgress()) {
                return;
            }
            if (mMode == null) {
                return;
            }
            switch (mMode) {
                case MOVE:
                    applyOperation(new TranslateOperation(dx, dy));
                    break;
                case ADJUST_WINDOW:
                    // Deltas are truncated toward zero: 3.7 and -2.9 become 3 and -2, so moves
                    // under a pixel per event send zeros.
                    mAdjustWindowListener.invoke((int) dx, (int) dy);
                    break;
                case BROWSE:
                    if (mOnViewDragListener != null)
                        mOnViewDragListener.invoke(dx, dy);
                    break;
            }
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            // Scale before this step; the scale listener receives this value.
            float scale = ImageTransformer.this.getScale();

            // Limits are checked before the step, so one step can cross them: at 4.9, factor 1.1
            // gives about 5.39, after which only shrinking is accepted. A factor of exactly 1 does
            // nothing.
            if ((scale < mMaxScale && scaleFactor > 1) || (scale > mMinScale && scaleFactor < 1)) {
                if (mOnScaleChangeListener != null)
                    mOnScaleChangeListener.invoke(scale);
                // Zoom pivots on the displayed image's center rather than the pinch focus.
                PointF p = ImageTransformer.this.getDisplayCenter();
                if (p != null)
                    applyOperation(new ScaleAtOperation(scaleFactor, p));
            }
        }
    }

}
