/*
 * Connects the magnifier's two-argument point measurement callback to a caller's three-argument
 * callback by adding the layout's image info first. That info is fetched through the layout
 * accessor at each event, not at construction. If the layout is later bound to another image,
 * later points are reported with the new info. Throws UninitializedPropertyAccessException if a
 * point arrives before the layout has been bound.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.Point;

import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo;

import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PointMeasureAdapter extends Lambda implements Function2
{
    final Function3<ImageInfo, PublishSubject<Integer>, Point, Unit> callback;
    final PacsImageLayout layout;

    PointMeasureAdapter(Function3<? super ImageInfo, ? super PublishSubject<Integer>, ? super Point, Unit> callback, PacsImageLayout layout)
    {
        super(2);
        this.callback = (Function3<ImageInfo, PublishSubject<Integer>, Point, Unit>) callback;
        this.layout = layout;
    }

    public final void onPointMeasured(PublishSubject<Integer> publishSubject, Point point)
    {
        Intrinsics.checkNotNullParameter(publishSubject, "publishSubject");
        Intrinsics.checkNotNullParameter(point, "point");
        Function3<ImageInfo, PublishSubject<Integer>, Point, Unit> target = this.callback;
        // Reads the image info that is bound at this moment, not the one bound when the adapter
        // was created.
        ImageInfo imageInfo = PacsImageLayout.access$getImageInfo$p(this.layout);
        if (imageInfo == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
        }

        target.invoke(imageInfo, publishSubject, point);
    }

    @Override
    public Object invoke(Object p1, Object p2)
    {
        this.onPointMeasured((PublishSubject<Integer>) p1, (Point) p2);
        return Unit.INSTANCE;
    }
}
