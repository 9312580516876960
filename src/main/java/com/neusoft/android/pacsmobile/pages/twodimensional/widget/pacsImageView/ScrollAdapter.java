/*
 * Converts the transformer's horizontal drag distance into a side and a step count for the
 * caller's listener; the vertical delta is ignored.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ScrollAdapter extends Lambda implements Function2
{
    final Function2<Side, Integer, Unit> callback;

    ScrollAdapter(Function2<? super Side, ? super Integer, Unit> callback)
    {
        super(2);
        this.callback = (Function2<Side, Integer, Unit>) callback;
    }

    public final void onScrollDelta(float dx, float dy)
    {
        // Zero or positive dx counts as RIGHT.
        Side side = dx < 0 ? Side.LEFT : Side.RIGHT;
        // The cast happens before the division, so integer division truncates toward zero. For
        // example, dx = −37.6 → −37 → −3 → 3 steps LEFT, and dx = 9.9 → 0 steps.
        int magnitude = Math.abs((int) dx / 10);
        this.callback.invoke(side, magnitude);
    }

    @Override
    public Object invoke(Object p1, Object p2)
    {
        this.onScrollDelta(((Number) p1).floatValue(), ((Number) p2).floatValue());
        return Unit.INSTANCE;
    }
}
