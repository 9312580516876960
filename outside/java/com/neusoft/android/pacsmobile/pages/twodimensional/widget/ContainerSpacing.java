/*
 * Supplies a spacing value on demand for a SeriesContainerLayout: each invoke reads the layout's
 * current context and converts 10dp to pixels, so the result follows that context's screen
 * density.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import dimensions.DensityUtils;

/**
 * Supplies 10dp in pixels, measured with the container's context.
 */
final class ContainerSpacing extends Lambda<Integer> implements Function0<Integer> {
    final SeriesContainerLayout container;

    ContainerSpacing(SeriesContainerLayout layout) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        container = layout;
    }

    @Override
    public final Integer invoke() {
        Context context = container.getContext();
        return DensityUtils.dpToPx(context, 10);
    }
}
