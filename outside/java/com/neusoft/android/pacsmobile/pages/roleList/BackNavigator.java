/*
 * Zero-argument callback that calls FragmentNavKt.navigateUp on the RoleListFragment it holds;
 * RoleListFragment's toolbar builder passes it to the back button.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import app.extensions.FragmentNavKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackNavigator extends Lambda implements Function0 {
    final RoleListFragment this$0;

    BackNavigator(RoleListFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final void goBack() {
        FragmentNavKt.navigateUp(this.this$0);
    }

    @Override
    public Object invoke() {
        goBack();
        return Unit.INSTANCE;
    }
}
