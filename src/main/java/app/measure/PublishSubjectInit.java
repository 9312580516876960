/*
 * Zero-argument lazy initializer that creates a new PublishSubject of ShapeData on each invoke;
 * MeasureShape subscribes to it and hands it to its change listener.
 */
package app.measure;

import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PublishSubjectInit extends Lambda<PublishSubject<ShapeData>> implements Function0<PublishSubject<ShapeData>> {
    public static final PublishSubjectInit INSTANCE = new PublishSubjectInit();

    PublishSubjectInit() {
        super(0);
    }

    @Override
    public final PublishSubject<ShapeData> invoke() {
        return PublishSubject.create();
    }
}
