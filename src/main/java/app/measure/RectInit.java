/*
 * Zero-argument lazy initializer that returns a new empty RectF on each invoke; MeasureShape
 * reuses it as its handle hit box.
 */
package app.measure;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RectInit extends Lambda<RectF> implements Function0<RectF> {
    public static final RectInit INSTANCE = new RectInit();

    RectInit() {
        super(0);
    }

    @Override
    public final RectF invoke() {
        return new RectF();
    }
}
