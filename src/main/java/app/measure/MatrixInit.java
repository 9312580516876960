/*
 * Zero-argument lazy initializer that returns a new identity Matrix on each invoke; MeasureShape
 * uses it for its rotation matrix.
 */
package app.measure;

import android.graphics.Matrix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MatrixInit extends Lambda<Matrix> implements Function0<Matrix> {
    public static final MatrixInit INSTANCE = new MatrixInit();

    MatrixInit() {
        super(0);
    }

    @Override
    public final Matrix invoke() {
        return new Matrix();
    }
}
