/*
 * Selection callback for the history list dialog. It submits the tapped code through the
 * activity's view model, which it reaches via the static viewModelOf accessor. The dialog and item
 * index must be non-null but are otherwise unused.
 */
package com.neusoft.android.pacsmobile.pages.registrationcode;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

final class TextInputAction extends Lambda<Unit>
    implements Function3<MaterialDialog, Integer, CharSequence, Unit>
{
    final RegistrationCodeActivity activity;


    TextInputAction(RegistrationCodeActivity activity)
    {
        super(3);

        this.activity = activity;
    }


    public final void onInput(MaterialDialog $noName_0, int $noName_1, CharSequence text)
    {
        Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
        Intrinsics.checkNotNullParameter(text, "text");

        // The chosen text goes through the same submitCode path as the confirm button, so the
        // registration result observer handles it the same way.
        RegistrationCodeActivity.viewModelOf(activity).submitCode(text);
    }


    @Override
    public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text)
    {
        onInput(dialog, index.intValue(), text);

        return Unit.INSTANCE;
    }
}
