/*
 * Back-button callback for RoleListActivity that finishes the activity when invoked. It is
 * attached only when the screen was opened with canBack set to true.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CloseAction extends Lambda implements Function0 {
    final RoleListActivity activity;

    CloseAction(RoleListActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final void closeScreen() {
        this.activity.finish();
    }

    @Override
    public Object invoke() {
        closeScreen();
        return Unit.INSTANCE;
    }
}
