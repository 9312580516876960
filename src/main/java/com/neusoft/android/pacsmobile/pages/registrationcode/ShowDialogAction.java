/*
 * Click handler for the history toolbar button. It ignores the Integer it receives and opens a
 * list dialog of the codes it captured. TextInputAction handles the selection and submits the
 * chosen code.
 */
package com.neusoft.android.pacsmobile.pages.registrationcode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import com.afollestad.materialdialogs.list.DialogListExtKt;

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
        // Each click builds a new dialog, so the list always shows the codes captured when the
        // button was added.
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());

        DialogListExtKt.listItems(dialog, null, codes, null, true, new TextInputAction(activity));

        dialog.show();
    }


    @Override
    public Unit invoke(Integer which)
    {
        onSelect(which.intValue());

        return Unit.INSTANCE;
    }
}
