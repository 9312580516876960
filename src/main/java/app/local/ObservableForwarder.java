/*
 * Relays items from source observables to one subscriber of a single shared Observable. Each
 * subscription to getObservable installs its emitter as the current target and remembers the one
 * before it; subscribeAndEmit subscribes to a source and pushes each item to whichever emitter is
 * current at that moment. Items that arrive before anyone has subscribed are dropped.
 */
package app.local;

import android.annotation.SuppressLint;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class ObservableForwarder<T> {
    /**
     * Null until the first subscription; replaced by each new subscriber and restored when it
     * cancels.
     */
    private ObservableEmitter<T> observableEmitter;
    private final Observable<T> observable;

    public ObservableForwarder() {
        super();
        ObservableForwarder<T> forwarder = this;
        Observable<T> create = Observable.create(emitter -> setEmitter(forwarder, emitter));
        Intrinsics.checkNotNullExpressionValue(create, "create { e -> observableEmitter = e }");
        this.observable = create;
    }

    private static final void setEmitter(ObservableForwarder observableForwarder, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(observableForwarder, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "e");
        ObservableEmitter previous = observableForwarder.observableEmitter;
        observableForwarder.observableEmitter = emitter;
        // 最新的订阅者收取事件；它退订时（如相关检查的详情界面关闭）交还给之前的订阅者
        emitter.setCancellable(() -> {
            // The restore happens only if this emitter is still current, so cancelling an older
            // subscription does not take events away from a newer one.
            if (observableForwarder.observableEmitter == emitter) observableForwarder.observableEmitter = previous;
        });
    }

    private static final void emitValue(ObservableForwarder observableForwarder, Object obj) {
        Intrinsics.checkNotNullParameter(observableForwarder, "this$0");
        Emitter emitter = observableForwarder.observableEmitter;
        if (emitter != null) {
            if (emitter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("observableEmitter");
                emitter = null;
            }
            emitter.onNext(obj);
        }
    }

    public final Observable<T> getObservable() {
        return this.observable;
    }

    @SuppressLint("CheckResult")
    public final void subscribeAndEmit(Observable<T> observable2) {
        Intrinsics.checkNotNullParameter(observable2, "observable");
        ObservableForwarder<T> forwarder = this;
        // The Disposable is discarded, so forwarding from this source lasts until it terminates;
        // each call adds another source feeding the same forwarder.
        observable2.subscribe(obj -> emitValue(forwarder, obj));
    }
}
