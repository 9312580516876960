/*
 * Handles a finished rectangle drawing. It stores the given result subject on the fragment, then
 * asks the fragment to send a RECTANGLE shape event with the image and the two corner points.
 */
package app.pacs.viewer

import android.graphics.PointF
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.PacsSocketEvent
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData
import io.reactivex.subjects.PublishSubject

internal class RectangleDrawLambda(
    private val fragment: ImageViewerFragment
) : (ImageInfo, PublishSubject<ShapeData>, PointF, PointF) -> Unit {
    override fun invoke(imageInfo: ImageInfo, rectangleSubject: PublishSubject<ShapeData>, topLeft: PointF, bottomRight: PointF) {
        // The subject is stored before dispatching, so the fragment already holds it when the
        // event is sent.
        fragment.rectangleSubject = rectangleSubject
        fragment.dispatchShapeEvent(PacsSocketEvent.RECTANGLE, imageInfo, topLeft, bottomRight)
    }
}
