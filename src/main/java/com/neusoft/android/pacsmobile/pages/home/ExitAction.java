/*
 * A single shared button callback with no state: it clears the application's state through App and
 * then ends the whole process with exit status 0.
 */
package com.neusoft.android.pacsmobile.pages.home;

import com.afollestad.materialdialogs.MaterialDialog;
import com.neusoft.android.pacsmobile.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ExitAction extends Lambda implements Function1 {

    public static final ExitAction INSTANCE = new ExitAction();

    ExitAction() {
        super(1);
    }

    public final void invoke(MaterialDialog it) {
        App.Companion.getInstance().clear();
        Runtime.getRuntime().exit(0);
    }

    /**
     * Untyped entry point that Function1 requires: it casts the argument to MaterialDialog, runs
     * the typed invoke and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
