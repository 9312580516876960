package studylist;

import app.extensions.ContextUtilsKt;

import d8.Function1;

import e8.Intrinsics;
import e8.Lambda;

import s7.Unit;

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
        ContextUtilsKt.logError$default(it, null, 1, null);
    }
}
