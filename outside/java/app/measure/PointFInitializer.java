/*
 * Singleton whose d() returns a new PointF at the origin on every call; its constructor passes 0
 * to l_2.
 */
package app.measure;

import android.graphics.PointF;

import e8.l_2;

final class PointFInitializer extends l_2 implements d8.a_2 {
    public static final PointFInitializer INSTANCE = new PointFInitializer();

    PointFInitializer() {
        super(0);
    }

    public final PointF d() {
        return new PointF();
    }
}
