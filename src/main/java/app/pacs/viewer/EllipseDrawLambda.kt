package app.pacs.viewer

import android.graphics.PointF
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.PacsSocketEvent
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData

internal class EllipseDrawLambda(
    private val fragment: ImageViewerFragment
) : (ImageInfo, q7.a_2<ShapeData>, PointF, PointF) -> Unit {
    override fun invoke(imageInfo: ImageInfo, ellipseSubject: q7.a_2<ShapeData>, topLeft: PointF, bottomRight: PointF) {
        fragment.setLayoutShapeEllipseSubject(ellipseSubject)
        fragment.dispatchShapeEvent(PacsSocketEvent.ELLIPSE, imageInfo, topLeft, bottomRight)
    }
}
