/*
 * Turns a view's touch stream into drag deltas and pinch scale steps for a TransformListener. Each
 * event goes first to a ScaleGestureDetector, which passes on finite non-negative scale factors,
 * and then to a one-pointer tracker that reports movement only after it exceeds the system touch
 * slop. Callers read isInProgress to tell pinches from drags.
 */
package app.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

public final class ScaleDragDetector {

    private TransformListener listener;
    private float lastX;
    private float lastY;

    private final ScaleGestureDetector scaleDetector;
    private float touchSlop;
    /**
     * Reset on each ACTION_DOWN; once true, every move is reported until the next down.
     */
    private boolean dragging;

    
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - lastX;
                float dy = y - lastY;

                // Until the slop is passed the last point stays at the down position, so the first
                // delta includes the slop: with slop 8, moves to 6 then 10 pixels away report
                // nothing, then 10.
                if (!dragging) {
                    double distance = Math.sqrt(dx * dx + dy * dy);
                    dragging = distance >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // getX() follows the first pointer still down after this lift: the drag goes on from where that one is
                int index = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(index);
                lastY = ev.getY(index);
                break;
            }
        }
        return true;
    }

    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    public boolean dispatchTouch(MotionEvent ev) {
        try {
            // The scale detector runs first so isInProgress is current when onDrag checks it; an
            // IllegalArgumentException from either step is swallowed and the event still counts as
            // consumed.
            scaleDetector.onTouchEvent(ev);
            return trackDrag(ev);
        } catch(IllegalArgumentException e) {
            return true;
        }
    }

    public ScaleDragDetector(Context context, TransformListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false leaves the detector's reference span unchanged, so the next
                // factor covers the skipped change too.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                if (scaleFactor >= 0)
                    listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Intentionally empty
            }
        });
    }
}
