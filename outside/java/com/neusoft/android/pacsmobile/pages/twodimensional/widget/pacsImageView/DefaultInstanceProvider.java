/*
 * Builds a new w6.a_2 on each call to d(); INSTANCE carries no state, so one shared provider can
 * serve every caller.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import d8.a_2;
import e8.l_2;

final class DefaultInstanceProvider extends l_2<w6.a_2> implements a_2<w6.a_2> {

    public static final DefaultInstanceProvider INSTANCE =
            new DefaultInstanceProvider();

    DefaultInstanceProvider() {
        super(0);
    }

    @Override
    public w6.a_2 d() {
        return new w6.a_2();
    }
}
