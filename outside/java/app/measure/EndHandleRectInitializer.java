/*
 * Singleton whose d() returns a new, empty RectF on every call, so each caller gets a rect of its
 * own.
 */
package app.measure;

import android.graphics.RectF;

import e8.l_2;

final class EndHandleRectInitializer extends l_2 implements d8.a_2 {
    public static final EndHandleRectInitializer INSTANCE = new EndHandleRectInitializer();

    EndHandleRectInitializer() {
        super(0);
    }

    public final RectF d() {
        return new RectF();
    }
}
