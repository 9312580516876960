package app.pacs.viewer

import android.graphics.Bitmap
import com.neusoft.android.pacsmobile.source.network.http.AuthApi
import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType
import com.neusoft.android.pacsmobile.source.network.http.model.WidthLevel
import com.neusoft.android.pacsmobile.source.network.socket.TwoDimensionalService
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadImageBody
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadPartBody
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadSeriesBody
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadShapeBody
import com.neusoft.android.pacsmobile.source.network.socket.model.OpenStudyBody
import com.neusoft.android.pacsmobile.source.network.socket.model.PacsSocketEvent
import com.neusoft.android.pacsmobile.source.network.socket.model.PointMeasurementBody
import com.neusoft.android.pacsmobile.source.network.socket.model.PointMeasurementResult
import com.neusoft.android.pacsmobile.source.network.socket.model.Series
import com.neusoft.android.pacsmobile.source.network.socket.model.SeriesDetail
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData
import data.AppConfig
import data.BitmapCache
import data.UserResource
import extensions.flowableSchedulers
import extensions.logError
import extensions.md5
import extensions.removeFirstOrNull
import extensions.singleSchedulers
import kotlinx.coroutines.withContext
import o7.addTo
import o7.subscribeBy
import p8.n0_2
import s6.d_2
import s6.e_2
import s6.q_2
import s6.r_2
import sa.t_2
import kotlin.math.max

class TwoDimensionalRepository(
        private val checkSerialNum: String,
        private val deviceType: String,
        private val bitmapL2Cache: BitmapCache
    ) {
    private val authApi: AuthApi by lazy { AuthApi.create() }
    private val bizApi: BizApi by lazy { BizApi.create() }
    private val twoDimensionalService: TwoDimensionalService by lazy { TwoDimensionalService.create(checkSerialNum) }
    private val compositeDisposable: w6.a_2 by lazy { w6.a_2() }
    private val imageInfoList: ArrayList<ImageInfo> by lazy { arrayListOf() }
    private val imageSubject: q7.a_2<ImageInfo> by lazy { q7.a_2.P() }

    // Takes the oldest pending image, attaches the received bitmap and caches it.
    private fun ArrayList<ImageInfo>.setBitmapAndSave(it: Bitmap) = removeFirstOrNull().also { info ->
        info?.bitmap = it
        info?.saveBitmap()
    }

    private fun ImageInfo?.setImageSubject() = this?.also { imageSubject.b(it) }

    private fun SeriesDetail.isLoadPart() = PacsSocketEvent.LOAD_PART.value == msgType

    private fun SeriesDetail.loadImages() = images

    private fun SeriesDetail.sortImages() = images.run {
        sortedWith { one, other -> compareValues(one.sortOrder, other.sortOrder) }
            .also { clear() }
            .also { addAll(it) }
    }

    private fun SeriesDetail.isFetchSeriesDetail() = PacsSocketEvent.LOAD_SERIES.value == msgType

    private fun Series.isLoadSeries() = PacsSocketEvent.OPEN_STUDY.value == msgType

    private fun Series.prepare() = AppConfig.instance().run {
        val scheme = when (securityType) {
            RequestSecurityType.HTTPS, RequestSecurityType.HTTPS_SELF_SIGNED -> "https"
            else -> "http"
        }
        src = "$scheme://$host$src"
        // One slot per image, each holding a single empty entry until loaded.
        images = ArrayList<ArrayList<ImageInfo?>>(totalNum).also { list ->
            repeat(totalNum) { list.add(arrayListOf(null)) }
        }
    }

    private fun PointMeasurementResult.isFetchPointMeasurementResult() =
        PacsSocketEvent.GET_VALUE.value == msgType

    private fun ShapeData.isShapeEvents() =
        PacsSocketEvent.ELLIPSE.value == msgType || PacsSocketEvent.RECTANGLE.value == msgType

    private fun j6.b_2.isConnected() = this is j6.b_2.e_2

    private fun e_2<Any>.onOpen() = sendOpenStudy(this)

    private fun sendOpenStudy(emitter: e_2<Any>) =
        twoDimensionalService.openStudy(OpenStudyBody(checkSerialNum)).also { emitter.onComplete() }

    private fun ImageInfo.saveBitmap() {
        bitmap?.also { bitmapL2Cache.save(key = cacheKey, bitmap = it) }
    }

    private fun LoadImageBody.loadBitmap(imageInfo: ImageInfo) =
        q_2.c<String> { updateBodyToHash(it) }
            .q()
            .u { imageInfo.updateCacheKey(it) }
            .k(flowableSchedulers())

    private fun LoadImageBody.updateBodyToHash(emitter: r_2<String>) = emitter.a(toString().md5())

    private fun ImageInfo.updateCacheKey(cacheKey: String) = also { it.cacheKey = cacheKey }
        .run { d_2.l<ImageInfo>({ loadFromCache(cacheKey, this, it) }, s6.a_2.BUFFER) }

    private fun loadFromCache(cacheKey: String, imageInfo: ImageInfo, emitter: e_2<ImageInfo>) = emitter.b(
        imageInfo.also { it.bitmap = bitmapL2Cache.load(key = cacheKey) }
    )

    fun loadImage(studyUid: String, seriesId: String, imageIndex: Int, im: ImageInfo) {
        if (imageInfoList.contains(im)) return
        val bodyRequest = LoadImageBody(
            serialNumber = checkSerialNum, studyUid = studyUid, seriesUid = seriesId,
            sliceOrdinal = im.sliceInfo.ordinal, sliceIndex = im.sliceInfo.index,
            imageIndex = imageIndex, frameNumber = im.frameNumber, sopInstanceUid = im.sopInstanceUid,
            width = if (im.isResized) im.width else 1024,
            height = if (im.isResized) im.height else 1024,
            size = if (im.isResized) max(im.width, im.height) else 1024
        )
        bodyRequest.loadBitmap(im)
            .subscribeBy(onError = { it.logError("error") }) { _ ->
                if (im.bitmap == null) {
                    imageInfoList.add(im)
                    twoDimensionalService.loadImage(bodyRequest)
                } else {
                    imageSubject.b(im)
                }
            }
    }

    fun loadPart(seriesId: String, studyUid: String, startIndex: Int, endIndex: Int, count: Int, totalCount: Int = 1) {
        twoDimensionalService.loadPart(LoadPartBody(
            checkSerialNum, seriesId, studyUid, startIndex,
            endIndex, totalCount, count
        ))
    }

    fun loadSeries(seriesId: String) {
        twoDimensionalService.loadSeries(LoadSeriesBody(serialNumber = checkSerialNum, seriesUid = seriesId))
    }

    fun loadShape(
        event: PacsSocketEvent,
        studyUid: String,
        seriesId: String,
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        seriesIndex: Int,
        imageIndex: Int
    ) {
        LoadShapeBody(
            event.value, checkSerialNum, studyUid, seriesId,
            startX, startY, endX, endY, seriesIndex, imageIndex
        ).also { twoDimensionalService.loadShape(it) }
    }

    fun observeImages(): d_2<ImageInfo> = twoDimensionalService.fetchImage()
        .y { imageInfoList.setBitmapAndSave(it) }
        .k(flowableSchedulers())
        .G { it.setImageSubject() }
        .addTo(compositeDisposable)
        .run { imageSubject.M(s6.a_2.BUFFER) }

    fun observeParts(): d_2<ArrayList<ImageInfo>> = twoDimensionalService.fetchSeriesDetail()
        .t { it.isLoadPart() }
        .y { it.loadImages() }
        .k(flowableSchedulers())

    fun observeSeries(): d_2<SeriesDetail> = twoDimensionalService.fetchSeriesDetailList()
        .t { it.isFetchSeriesDetail() }.r { it.sortImages() }
        .k(flowableSchedulers())

    fun observeOpenStudy(): d_2<Series> = twoDimensionalService.fetchSeries()
        .t { it.isLoadSeries() }
        .r { it.prepare() }
        .k(flowableSchedulers())

    fun observePointMeasurement(): d_2<PointMeasurementResult> = twoDimensionalService.fetchPointMeasurementResult()
        .t { it.isFetchPointMeasurementResult() }
        .k(flowableSchedulers())

    fun observeShapes(): d_2<ShapeData> = twoDimensionalService.fetchShapeData()
        .t { it.isShapeEvents() }
        .k(flowableSchedulers())

    fun dispose2() {
        compositeDisposable.dispose()
        bitmapL2Cache.clear()
    }

    fun observeWebSocket() {
        twoDimensionalService.fetchMeasurementData()
            .t { it.isConnected() }
            .u { d_2.l<Any>({ it.onOpen() }, s6.a_2.BUFFER) }
            .F()
            .addTo(compositeDisposable)
    }

    fun measurePoint(seriesIndex: Int, seriesId: String, studyUid: String, x: Int, y: Int) {
        PointMeasurementBody(
            checkSerialNum, seriesIndex = seriesIndex, seriesUid = seriesId,
            studyUid = studyUid, x = x, y = y
        ).also { twoDimensionalService.measurePoint(it) }
    }

    suspend fun requestPatient(): t_2<Map<String, String>> =
        withContext(n0_2.b()) { authApi.getPatientInfo(checkSerialNum) }

    fun requestWidthLevels(): q_2<t_2<List<WidthLevel>>> =
        bizApi.getWidthLevels(UserResource.instance().accessToken ?: "", deviceType)
            .b(singleSchedulers())
}
