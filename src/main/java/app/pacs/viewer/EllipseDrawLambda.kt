/*
 * Handles a finished ellipse drawing. It stores the given result subject on the fragment, then
 * asks the fragment to send an ELLIPSE shape event with the image and the two corner points.
 */
package app.pacs.viewer

import android.graphics.PointF
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.PacsSocketEvent
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData
import io.reactivex.subjects.PublishSubject

internal class EllipseDrawLambda(
    private val fragment: ImageViewerFragment
) : (ImageInfo, PublishSubject<ShapeData>, PointF, PointF) -> Unit {
    override fun invoke(imageInfo: ImageInfo, ellipseSubject: PublishSubject<ShapeData>, topLeft: PointF, bottomRight: PointF) {
        // The subject is stored first, so it is already on the fragment when the event is
        // dispatched.
        fragment.ellipseSubject = ellipseSubject
        fragment.dispatchShapeEvent(PacsSocketEvent.ELLIPSE, imageInfo, topLeft, bottomRight)
    }
}
