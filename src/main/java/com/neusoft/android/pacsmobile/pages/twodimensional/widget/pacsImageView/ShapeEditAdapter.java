/*
 * Connects the ellipse tool's change callback to a caller's four-argument listener by adding the
 * layout's image info ahead of the subject and the two corner points. The image info is read from
 * the layout at each edit, so the listener always receives the image that is bound then. Throws
 * UninitializedPropertyAccessException if an edit arrives before the layout has been bound.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import android.graphics.PointF;

import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo;
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ShapeEditAdapter extends Lambda implements Function3
{
    final Function4<ImageInfo, PublishSubject<ShapeData>, PointF, PointF, Unit> callback;
    final PacsImageLayout layout;

    ShapeEditAdapter(
        Function4<? super ImageInfo, ? super PublishSubject<ShapeData>, ? super PointF, ? super PointF, Unit> callback,
        PacsImageLayout layout)
    {
        super(3);
        this.callback = (Function4<ImageInfo, PublishSubject<ShapeData>, PointF, PointF, Unit>) callback;
        this.layout = layout;
    }

    /**
     * All three arguments must be non-null; the two points are passed on as they are, top-left
     * before bottom-right.
     */
    public final void onShapeEdit(PublishSubject<ShapeData> subject, PointF topLeft, PointF bottomRight)
    {
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(topLeft, "topLeft");
        Intrinsics.checkNotNullParameter(bottomRight, "bottomRight");
        Function4<ImageInfo, PublishSubject<ShapeData>, PointF, PointF, Unit> target = this.callback;
        // Looks up the image info that is bound at the time of this edit.
        ImageInfo imageInfo = PacsImageLayout.access$getImageInfo$p(this.layout);
        if (imageInfo == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
        }

        target.invoke(imageInfo, subject, topLeft, bottomRight);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3)
    {
        this.onShapeEdit((PublishSubject<ShapeData>) p1, (PointF) p2, (PointF) p3);
        return Unit.INSTANCE;
    }
}
