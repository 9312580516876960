package com.neusoft.android.pacsmobile.pages.roleList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CloseAction extends Lambda implements Function0 {
    final RoleListActivity this$0;

    CloseAction(RoleListActivity this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final void closeScreen() {
        this.this$0.finish();
    }

    @Override
    public Object invoke() {
        closeScreen();
        return Unit.INSTANCE;
    }
}
