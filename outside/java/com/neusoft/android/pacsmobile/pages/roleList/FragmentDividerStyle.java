/*
 * Stateless divider configurator that RoleListFragment passes to DividerBuilder.create. When
 * invoked with a builder, it sets size 1, orientation 1 and one fixed opaque color. A single
 * shared INSTANCE is enough because it holds no state.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import android.graphics.Color;

import app.base.widgets.DividerBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FragmentDividerStyle extends Lambda implements Function1 {
    public static final FragmentDividerStyle INSTANCE = new FragmentDividerStyle();

    FragmentDividerStyle() {
        super(1);
    }

    public final void configureDivider(DividerBuilder create) {
        Intrinsics.checkNotNullParameter(create, "$this$create");
        create.setSize(1);
        create.setOrientation(1);
        // Color.parseColor throws IllegalArgumentException on a malformed string. This literal is
        // in #AARRGGBB form with full alpha.
        create.setColor(Color.parseColor("#FF1C1C26"));
    }

    @Override
    public Object invoke(Object obj) {
        configureDivider((DividerBuilder) obj);
        return Unit.INSTANCE;
    }
}
