/*
 * Stateless shared callback that sends a Throwable to logging. invoke delegates to handle, which
 * rejects a null argument, passes the error to logError with a null second argument, and then
 * returns Unit.
 */
package com.neusoft.android.pacsmobile.pages.patientstudylist;

import app.extensions.ContextUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ErrorLogger extends Lambda<Unit>
    implements Function1<Throwable, Unit>
{
    public static final ErrorLogger INSTANCE = new ErrorLogger();


    ErrorLogger()
    {
        super(1);
    }


    public final void handle(Throwable it)
    {
        Intrinsics.checkNotNullParameter(it, "it");

        ContextUtilsKt.logError(it, null);
    }


    @Override
    public Unit invoke(Throwable it)
    {
        handle(it);

        return Unit.INSTANCE;
    }
}
