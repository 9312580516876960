/*
 * Singleton whose d() returns the result of q7.a_2.P(), typed over ShapeData; its constructor
 * passes 0 to l_2, and it keeps no state of its own.
 */
package app.measure;

import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import e8.l_2;

final class PublishSubjectInitializer extends l_2 implements d8.a_2 {
    public static final PublishSubjectInitializer INSTANCE = new PublishSubjectInitializer();

    PublishSubjectInitializer() {
        super(0);
    }

    public final q7.a_2<ShapeData> d() {
        return q7.a_2.P();
    }
}
