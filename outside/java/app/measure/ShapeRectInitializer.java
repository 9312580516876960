/*
 * Singleton whose d() returns a new, empty RectF on every call; its constructor passes 0 to l_2.
 */
package app.measure;

import android.graphics.RectF;

import e8.l_2;

final class ShapeRectInitializer extends l_2 implements d8.a_2 {
    public static final ShapeRectInitializer INSTANCE = new ShapeRectInitializer();

    ShapeRectInitializer() {
        super(0);
    }

    public final RectF d() {
        return new RectF();
    }
}
