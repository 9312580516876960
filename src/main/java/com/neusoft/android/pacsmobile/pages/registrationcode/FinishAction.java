/*
 * Zero-argument callback that closes the registration code screen. The activity hands it to the
 * toolbar's back-button setup, so the toolbar back action calls finish on that activity.
 */
package com.neusoft.android.pacsmobile.pages.registrationcode;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class FinishAction extends Lambda<Unit>
    implements Function0<Unit>
{
    final RegistrationCodeActivity activity;

    FinishAction(RegistrationCodeActivity activity)
    {
        super(0);

        this.activity = activity;
    }


    public final void finishActivity()
    {
        activity.finish();
    }


    @Override
    public Unit invoke()
    {
        finishActivity();

        return Unit.INSTANCE;
    }
}
