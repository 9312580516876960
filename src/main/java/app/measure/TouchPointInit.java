/*
 * Zero-argument lazy initializer that returns a new PointF at the origin on each invoke;
 * MeasureShape keeps the last touch position in it.
 */
package app.measure;

import android.graphics.PointF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TouchPointInit extends Lambda<PointF> implements Function0<PointF> {
    public static final TouchPointInit INSTANCE = new TouchPointInit();

    TouchPointInit() {
        super(0);
    }

    @Override
    public final PointF invoke() {
        return new PointF();
    }
}
