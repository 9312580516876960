/*
 * Zero-argument initializer for Kotlin lazy: each invoke builds a new empty CompositeDisposable,
 * which MeasureShape uses to collect its subject subscription.
 */
package app.measure;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DisposablesInit extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
    public static final DisposablesInit INSTANCE = new DisposablesInit();

    DisposablesInit() {
        super(0);
    }

    @Override
    public final CompositeDisposable invoke() {
        return new CompositeDisposable();
    }
}
