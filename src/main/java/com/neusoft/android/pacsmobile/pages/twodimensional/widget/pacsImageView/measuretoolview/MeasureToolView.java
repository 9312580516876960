/*
 * Keeps a list of measurement tools (angle, distance, rectangle, ellipse) that are drawn over the
 * image, and routes touches to them. Each add method builds a tool with a 40 dp touch tolerance,
 * appends it and makes it the only enabled one. onDraw paints every tool with the shared measure
 * and touch-area paints. onTouchEvent gives the gesture to the first tool that passes hitTest; if
 * none does, it disables them all and declines the event. transformTools forwards matrix changes
 * to every tool.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview;

import org.jetbrains.anko.DimensionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import app.measure.AngleMeasure;
import app.measure.DistanceMeasure;
import app.measure.MeasureGraphic;
import app.measure.MeasureOvalShape;
import app.measure.MeasureShape;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * 绘制测量工具的View
 */
public final class MeasureToolView extends View {
    /**
     * 工具列表
     */
    private final Lazy<ArrayList<MeasureGraphic>> toolsLazy = LazyKt.lazy(ArrayList::new);

    /**
     * 测量画笔
     */
    private final Lazy measurePaintLazy = LazyKt.lazy(new MeasurePaintProvider(this));

    /**
     * 触摸参考画笔
     */
    private final Lazy<Paint> touchAreaPaintLazy = LazyKt.lazy(() -> new Paint(Paint.ANTI_ALIAS_FLAG));

    /**
     * 工具点击回调
     */
    private Function1<? super MotionEvent, Unit> toolTouchListener;

    public MeasureToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!getTools().isEmpty()) {
            drawTools(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null event is declined without touching any tool.
        if (event == null) {
            return false;
        }

        // 选中工具
        MeasureGraphic hitTool = null;
        // The scan runs in insertion order and stops at the first hit, so where tools overlap, the
        // one added earliest receives the touch.
        for (MeasureGraphic tool : getTools()) {
            if (tool.hitTest(event)) {
                hitTool = tool;
                break;
            }
        }

        // 未选择到任何工具
        if (hitTool == null) {
            // 取消所有选择
            for (MeasureGraphic tool : getTools()) {
                tool.setEnabled(false);
            }

            invalidate();

            // Returning false on ACTION_DOWN means this view gets no more events from that
            // gesture, which leaves the parent free to handle it.
            return false;
        } else {
            // 设置工具启用
            selectTool(hitTool);

            final MotionEvent eventInner = event;
            // 处理绘制坐标
            hitTool.onTouch(event, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // 工具点击后整个View重绘
                    toolTouchListener.invoke(eventInner);
                    invalidate();
                    return Unit.INSTANCE;
                }
            });
            // Consuming the event keeps the rest of the gesture (moves and up) coming to this view
            // and the selected tool.
            return true;
        }
    }

    /**
     * 设置工具选中状态
     */
    private void selectTool(MeasureGraphic measureTool) {
        // 取消原先的选择
        ArrayList<MeasureGraphic> tools = getTools();
        // Disabling every tool first keeps at most one tool enabled at any time.
        for (MeasureGraphic tool : tools) {
            tool.setEnabled(false);
        }

        // 其中一个工具设置为启用
        measureTool.setEnabled(true);
    }

    private Paint getMeasurePaint() {
        return (Paint) this.measurePaintLazy.getValue();
    }

    /**
     * Every access goes through this getter, which creates the list on first call, so each view
     * has exactly one list.
     */
    private ArrayList<MeasureGraphic> getTools() {
        return (ArrayList<MeasureGraphic>) this.toolsLazy.getValue();
    }

    private Paint getTouchAreaPaint() {
        return (Paint) this.touchAreaPaintLazy.getValue();
    }

    /**
     * 绘制矩形等图形
     */
    private void drawTools(Canvas canvas) {
        for (MeasureGraphic tool : getTools()) {
            tool.drawShape(canvas, getMeasurePaint(), getTouchAreaPaint());
        }
    }

    public void addAngleTool(RectF rect, Matrix matrix) {
        // 40 dp converted to pixels and handed to the tool as its touch tolerance; the other add
        // methods use the same value.
        float touchTolerance = DimensionsKt.dip(getContext(), 40);
        AngleMeasure tool = new AngleMeasure(MeasureToolView.this, rect, matrix, touchTolerance);
        // Selecting the tool right after adding it makes the new tool the only enabled one, and
        // the invalidate then draws it.
        getTools().add(tool);

        // 选中新增的工具
        selectTool(tool);
        invalidate();
    }

    public void addDistanceTool(RectF rect, Matrix matrix, double pixelSpacing) {
        float touchTolerance = DimensionsKt.dip(getContext(), 40);
        // Same steps as addAngleTool, except that the tool also receives pixelSpacing.
        DistanceMeasure tool = new DistanceMeasure(this, rect, matrix, touchTolerance, pixelSpacing);
        getTools().add(tool);

        // 选中新增的工具
        selectTool(tool);
        invalidate();
    }

    /**
     * 添加形状工具
     */
    public void addRectangleTool(RectF rect,
                             Matrix matrix,
                             Function3<? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> onChangeListener) {
        float touchTolerance = DimensionsKt.dip(getContext(), 40);
        MeasureShape tool = new MeasureShape(MeasureToolView.this, rect, matrix, touchTolerance);
        // 设置修改通知Listener
        tool.setOnShapeChangeListener(onChangeListener);

        // The listener is set before the tool joins the list, so it is already in place when the
        // tool is first drawn or touched.
        getTools().add(tool);

        // 选中新增的工具
        selectTool(tool);
        invalidate();
    }

    public void addEllipseTool(RectF rect,
                                  Matrix matrix,
                                  Function3<? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> onChangeListener) {
        float touchTolerance = DimensionsKt.dip(getContext(), 40);
        // Same steps as addRectangleTool, but building an oval shape.
        MeasureOvalShape tool = new MeasureOvalShape(MeasureToolView.this, rect, matrix, touchTolerance);
        // 设置修改通知Listener
        tool.setOnShapeChangeListener(onChangeListener);

        getTools().add(tool);
        // 选中新增的工具
        selectTool(tool);
        invalidate();
    }

    /**
     * 清空工具
     */
    public void clearTools() {
        // Skips the redraw when there is nothing to remove.
        if (!getTools().isEmpty()) {
            getTools().clear();
            invalidate();
        }
    }

    /**
     * 调整工具位置
     */
    public void transformTools(Matrix singleOperationMatrix,
                               Matrix imageMatrix) {
        // Each tool receives both the single-operation matrix and the full image matrix. Any
        // redraw requests from the callbacks are coalesced by Android into the next frame.
        for (MeasureGraphic tool : getTools()) {
            tool.updateMatrix(singleOperationMatrix, imageMatrix, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    invalidate();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Stored as given and called directly by the touch callback in onTouchEvent.
     */
    public void setToolTouchListener(Function1<? super MotionEvent, Unit> onToolTouch) {
        toolTouchListener = onToolTouch;
    }
}
