/*
 * Receives drag deltas in pixels and pinch scale factors with their focus point.
 */
package app.zoom;

public interface TransformListener {
    void onDrag(float dx, float dy);
    void onScale(float scaleFactor, float focusX, float focusY);
}
