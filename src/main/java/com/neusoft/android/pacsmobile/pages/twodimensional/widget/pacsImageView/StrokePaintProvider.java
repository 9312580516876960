/*
 * Lazy initializer for PacsImageView's frame paint. Each invoke() returns an anti-aliased,
 * stroke-only Paint that is 2 dp wide and takes its colour from the image_frame resource. It reads
 * both resources and density from the view at the moment it runs.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import org.jetbrains.anko.DimensionsKt;

import android.graphics.Paint;

import com.neusoft.android.pacsmobile.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StrokePaintProvider extends Lambda<Paint> implements Function0<Paint> {

    final PacsImageView view;

    StrokePaintProvider(final PacsImageView view) {
        super(0);

        this.view = view;
    }

    @Override
    public Paint invoke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 颜色资源
        paint.setColor(this.view.getResources().getColor(R.color.image_frame));
        paint.setStrokeWidth(DimensionsKt.dip(this.view.getContext(), 2));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }
}
