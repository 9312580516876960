package com.neusoft.android.pacsmobile.pages.registrationcode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import n1.c_2;

import kotlin.Unit;

import x1.a_2;

final class ShowDialogAction extends Lambda<Unit>
    implements Function1<Integer, Unit>
{
    final RegistrationCodeActivity activity;


    final List<String> codes;


    ShowDialogAction(RegistrationCodeActivity activity, List<String> codes)
    {
        super(1);

        this.activity = activity;
        this.codes = codes;
    }


    public final void onSelect(int which)
    {
        c_2 dialog = new c_2(activity, null, 2, null);

        a_2.f(dialog, null, codes, null, false, new TextInputAction(activity), 13, null);

        dialog.show();
    }


    @Override
    public Unit invoke(Integer which)
    {
        onSelect(which.intValue());

        return Unit.INSTANCE;
    }
}
