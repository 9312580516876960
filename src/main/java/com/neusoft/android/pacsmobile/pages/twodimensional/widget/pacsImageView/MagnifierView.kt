/*
 * A magnifier overlay that, on each move event, snapshots the grandparent PacsImageLayout into a
 * bitmap, crops a square around the touch, enlarges it by mScale and draws it in a corner under a
 * grey frame with a red centre dot. Move events arrive through onTouchEvent or are forwarded
 * through handleMeasureEvent. In POINT_MEASUREMENT mode, the touch is mapped through the inverse
 * of the matrix given to setMatrix and passed with mPublishSubject to the listener; each Int later
 * emitted on that subject becomes the red number drawn near the touch. onTouchEvent calls the
 * listener in every mode, so setPointMeasurementListener must run before any move touch reaches
 * this view.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.extensions.transformPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.dip

class MagnifierView : View {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0) {

    }

    /**
     * The subscription starts here, so values emitted on mPublishSubject are picked up from
     * construction onward.
     */
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        subscribeToPublishSubject()
    }

    private lateinit var mParent: PacsImageLayout
    private lateinit var mBitmap: Bitmap
    private var mMeasuring = false
    private var mTouchX = 0
    private var mTouchY = 0
    private var mValue = 0

    private lateinit var mMode: InteractionMode
    private lateinit var mOnPointMeasurementListener: (PublishSubject<Int>, Point) -> Unit

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Pixel sizes come from dip, so they scale with density. At density 1, the stroke is 2px, the
     * radius is 60px, the text offset is 80px and the gap is 60px.
     */
    private val mStrokeWidth = context.dip(2).toFloat()
    private val mTextOffset = context.dip(80)
    private val mGap = context.dip(60)
    private val mCrossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = mStrokeWidth
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    /**
     * 放大几倍
     */
    private val mScale = 2
    private val mRadius: Float  = context.dip(60).toFloat()
    private val mPoint: Point by lazy { Point() }
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    private val mPublishSubject: PublishSubject<Int> by lazy { PublishSubject.create<Int>() }
    private val mImageMatrix = Matrix()
    private val mMatrix: Matrix by lazy {
        Matrix().apply { postScale(mScale.toFloat(), mScale.toFloat()) }
    }
    private val mBlackPaint: Paint by lazy { Paint().apply { color = Color.BLACK } }
    private val mTextPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            textAlign = Paint.Align.CENTER
            textSize = context.dip(14).toFloat()
        }
    }

    /**
     * The magnifier centre is (R+s, R+s), the top-left corner. It moves to (width−R−s, R+s) when
     * the touch lies inside that corner square. For example, with R=60 and s=2, a touch at (50,50)
     * is inside 0..124, so the centre moves to the right edge.
     */
    private fun getMagnifierPosition(): PointF {
        val radius = mRadius + mStrokeWidth
        val pointF = PointF(radius, radius)

        /**
         * 若触摸位置处于子控件矩形内, 则将子控件移动至控件矩形右上角
         */
        val rect = RectF(0f, 0f, radius * 2, radius * 2)
        if (rect.contains(mTouchX.toFloat(), mTouchY.toFloat()))
            pointF.offset(width.toFloat() - radius * 2, 0f)

        return pointF
    }

    /**
     * 将坐标映射到图像上
     */
    private fun mapToImagePoint(x: Float, y: Float): PointF {
        // The inverse turns view coordinates back into image pixel coordinates. If mImageMatrix
        // cannot be inverted, invert returns false.
        val inverse = Matrix()
        mImageMatrix.invert(inverse)
        return PointF(x, y).transformPoint(inverse)
    }

    /**
     * 绘制放大镜
     */
    private fun drawMagnifier(canvas: Canvas) {
        val diameter = (mRadius * 2).toInt()
        // The snapshot is padded by R on every side and filled with black. Touches near the edges
        // then crop black instead of going out of bounds, and view x maps to padded x+R.
        val bitmap = Bitmap.createBitmap(diameter + mBitmap.width,
            diameter + mBitmap.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        c.drawColor(Color.BLACK)
        c.drawBitmap(mBitmap, mRadius, mRadius, mBlackPaint)

        var left = (mTouchX - mRadius - mStrokeWidth).toInt()
        var top = (mTouchY - mRadius - mStrokeWidth).toInt()
        // With R=60 and s=2, a touch at x=100 gives 38, which becomes 98. The crop then spans
        // padded 98..218, centred at padded 158, which is view 98.
        left = if (left < 0) if (mTouchX < 0) 0 else mTouchX else (left + mRadius).toInt()
        top = if (top < 0) if (mTouchY < 0) 0 else mTouchY else (top + mRadius).toInt()

        // This clamp keeps the diameter-sized crop inside the padded bitmap for touches past the
        // right or bottom edge.
        left = if (left > bitmap.width - diameter) bitmap.width - diameter else left
        top = if (top > bitmap.height - diameter) bitmap.height - diameter else top

        var b = Bitmap.createBitmap(bitmap, left, top, diameter, diameter)
        // Scaling by mMatrix doubles the crop to 4R. Cropping from (R,R) then keeps the central
        // diameter square, which is the touched area at 2×.
        b = Bitmap.createBitmap(b, 0, 0, b.width, b.height, mMatrix, false)
        b = Bitmap.createBitmap(b, mRadius.toInt(), mRadius.toInt(), diameter, diameter)

        val pointF = getMagnifierPosition()
        canvas.drawBitmap(b, pointF.x - mRadius, pointF.y - mRadius, mPaint)
    }

    /**
     * 绘制像素值
     */
    private fun drawValue(canvas: Canvas) {
        // The text goes 80dp below the touch when the touch is within mGap of the top, and 80dp
        // above it otherwise, so it stays on screen.
        val y = if (mPoint.y - mGap < 0) mPoint.y + mTextOffset else mPoint.y - mTextOffset
        canvas.drawText(mValue.toString(), mPoint.x.toFloat(), y.toFloat(), mTextPaint)
    }

    /**
     * 绘制放大镜边框和中心点
     */
    private fun drawCrosshair(canvas: Canvas) {
        // The frame is drawn around the same centre that getMagnifierPosition gives drawMagnifier,
        // so both line up.
        mCrossPaint.color = Color.parseColor("#ACACAC")
        val p = getMagnifierPosition()
        canvas.drawRect(p.x - mRadius, p.y - mRadius, p.x + mRadius, p.y + mRadius, mCrossPaint)
        mCrossPaint.color = Color.RED
        canvas.drawPoint(p.x, p.y, mCrossPaint)
    }

    /**
     * 订阅数据流
     */
    private fun subscribeToPublishSubject() {
        val disposable = mPublishSubject.subscribe {
            mValue = it
            invalidate()
        }
        disposable.addTo(mDisposable)
    }

    /**
     * 生成父控件的Bitmap
     */
    private fun createParentBitmap(): Bitmap {
        // Drawing the parent onto this bitmap renders everything under the magnifier, including
        // the image itself.
        val screenshot = Bitmap.createBitmap(mParent.width, mParent.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenshot)
        mParent.draw(canvas)
        return screenshot
    }

    /**
     * 处理外部传入的测量触摸事件
     */
    fun handleMeasureEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                mTouchX = event.x.toInt()
                mTouchY = event.y.toInt()
                // A fresh snapshot is taken on every move, so the magnifier follows changes to the
                // image.
                mBitmap = createParentBitmap()
                mMeasuring = true

                if (InteractionMode.POINT_MEASUREMENT == mMode) {
                    val pointF = mapToImagePoint(event.x, event.y)
                    mPoint.set(mTouchX, mTouchY)
                    mOnPointMeasurementListener.invoke(
                        mPublishSubject, Point(pointF.x.toInt(), pointF.y.toInt())
                    )
                }
            }

            MotionEvent.ACTION_UP -> {
                mMeasuring = false
            }

            else -> return
        }

        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws if the grandparent is not a PacsImageLayout.
        mParent = this.parent.parent as PacsImageLayout
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this::mBitmap.isInitialized) {
            mBitmap.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (mMeasuring && this::mBitmap.isInitialized) {
            drawMagnifier(canvas)
            drawCrosshair(canvas)

            if (InteractionMode.POINT_MEASUREMENT == mMode) {
                drawValue(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A blank padded bitmap is created here so mBitmap is initialised before the first move
        // event replaces it with a snapshot.
        val width = (width.toFloat() + mRadius * 2).toInt()
        val height = (height.toFloat() + mRadius * 2).toInt()
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                mTouchX = event.x.toInt()
                mTouchY = event.y.toInt()
                mBitmap = createParentBitmap()
                mMeasuring = true

                val pointF = mapToImagePoint(event.x, event.y)
                mPoint.set(mTouchX, mTouchY)
                mOnPointMeasurementListener.invoke(
                    mPublishSubject, Point(pointF.x.toInt(), pointF.y.toInt())
                )
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                mMeasuring = false
                invalidate()
            }
        }

        // Returning false when the mode is unset or not POINT_MEASUREMENT means ACTION_DOWN is not
        // consumed. Android then stops sending that gesture here, and those modes rely on
        // handleMeasureEvent.
        if (!this::mMode.isInitialized) return false
        return InteractionMode.POINT_MEASUREMENT == mMode
    }

    /**
     * 同步图像的变换矩阵
     */
    fun setMatrix(imageMatrix: Matrix) {
        mImageMatrix.set(imageMatrix)
    }

    fun setMode(mode: InteractionMode) {
        mMode = mode
    }

    /**
     * 测量点
     */
    fun setPointMeasurementListener(onPointMeasurementListener: (PublishSubject<Int>, Point) -> Unit) {
        // Only the first listener is kept, and later calls are ignored.
        if (!this::mOnPointMeasurementListener.isInitialized) {
            mOnPointMeasurementListener = onPointMeasurementListener
        }
    }
}
