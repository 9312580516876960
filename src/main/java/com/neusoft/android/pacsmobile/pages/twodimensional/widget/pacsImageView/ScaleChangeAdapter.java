/*
 * Recomputes the layout's zoom percentage each time the transformer reports a new scale factor.
 * Unlike the shape and point adapters, it captures the image info at construction, which is when
 * bind runs, and uses that image's width.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.RectF;

import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ScaleChangeAdapter extends Lambda implements Function1
{

    final PacsImageView view;
    final PacsImageLayout layout;
    final ImageInfo info;

    ScaleChangeAdapter(PacsImageView view, PacsImageLayout layout, ImageInfo info)
    {
        super(1);
        this.view = view;
        this.layout = layout;
        this.info = info;
    }

    public final void onScaleChanged(float factor)
    {
        RectF displayRect = this.view.getDisplayRect();
        // Skips the update when the view has no display rect yet, leaving the previous percentage
        // shown.
        if (displayRect != null)
        {
            // Passes the image width as the pixelSpacing argument of updateScale, matching the
            // matrix-change callback.
            PacsImageLayout.updateScale(this.layout, displayRect, this.info.getWidth(), factor);
        }

    }

    @Override
    public Object invoke(Object p1)
    {
        this.onScaleChanged(((Number) p1).floatValue());
        return Unit.INSTANCE;
    }
}
