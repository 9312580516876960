/*
 * Shared one-argument callback that passes a Throwable to the app's logError helper and returns
 * Unit; it is the error handler for the fragment's click stream and for the thumbnail request.
 */
package studylist;

import app.extensions.ContextUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE;

    ErrorLogger() {
        super(1);
    }

    static {
        INSTANCE = new ErrorLogger();
    }

    @Override
    public Object invoke(Object value) {
        this.logError(((Throwable)value));
        return Unit.INSTANCE;
    }

    public final void logError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ContextUtilsKt.logError(it);
    }
}
