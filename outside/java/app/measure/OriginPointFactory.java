/*
 * Supplies a new PointF at the origin on every invoke, through one shared stateless instance used
 * as a zero-argument factory.
 */
package app.measure;

import android.graphics.PointF;

import d8.Function0;

import e8.Lambda;

final class OriginPointFactory extends Lambda<PointF> implements Function0<PointF> {
    public static final OriginPointFactory INSTANCE = new OriginPointFactory();

    OriginPointFactory() {
        super(0);
    }

    @Override
    public final PointF invoke() {
        return new PointF();
    }
}
