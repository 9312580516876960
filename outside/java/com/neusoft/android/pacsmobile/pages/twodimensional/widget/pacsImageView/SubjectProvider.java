/*
 * Returns whatever q7.a_2.P() produces, typed as q7.a_2 of Integer, on each call to d(); the
 * provider itself holds no state.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import d8.a_2;
import e8.l_2;

final class SubjectProvider extends l_2<q7.a_2<Integer>> implements a_2<q7.a_2<Integer>> {

    public static final SubjectProvider INSTANCE = new SubjectProvider();

    SubjectProvider() {
        super(0);
    }

    @Override
    public q7.a_2<Integer> d() {
        return q7.a_2.P();
    }
}
