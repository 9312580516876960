/*
 * Serves the 2D image viewer through a per-study socket service and two HTTP APIs.
 * observeWebSocket sends the open-study request when a connection opens and then starts the socket
 * lifecycle. Replies come back on the observe streams, each filtered by message type and delivered
 * on the main thread. Image loads first check the bitmap cache under an MD5 key of the request.
 * Misses are queued and paired, oldest first, with binary frames from fetchImage, then emitted
 * through imageSubject. release disposes the internal subscriptions, stops the lifecycle and
 * clears the cache's memory.
 */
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
import app.local.AppConfig
import app.local.BitmapCache
import app.local.UserResource
import app.extensions.flowableSchedulerHelper
import app.extensions.logError
import app.extensions.md5
import app.extensions.singleSchedulerHelper
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

class TwoDimensionalRepository(
        private val checkSerialNum: String,
        private val deviceType: String,
        private val bitmapL2Cache: BitmapCache
    ) {
    private val authApi: AuthApi by lazy { AuthApi.create() }
    private val bizApi: BizApi by lazy { BizApi.create() }
    /**
     * The socket lifecycle starts in no running state. observeWebSocket pushes Started, and
     * release pushes Stopped.
     */
    private val lifecycle by lazy { LifecycleRegistry(0L) }
    private val twoDimensionalService: TwoDimensionalService by lazy { TwoDimensionalService.COMPANION.create(checkSerialNum, lifecycle) }
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Queue of images waiting for socket bitmaps. It is synchronized because loadImage's
     * subscription adds to it while the fetchImage stream removes from it.
     */
    private val imageInfoList: MutableList<ImageInfo> by lazy { Collections.synchronizedList(arrayListOf()) }
    /**
     * Hot subject. Images emitted before a subscriber attaches are not replayed.
     */
    private val imageSubject: PublishSubject<ImageInfo> by lazy { PublishSubject.create() }

    // Takes the oldest pending image, attaches the received bitmap and caches it.
    private fun MutableList<ImageInfo>.setBitmapAndSave(it: Bitmap) = removeFirstOrNull().also { info ->
        info?.bitmap = it
        // Pairing relies only on position in the queue. With an empty queue, removeFirstOrNull
        // returns null, so nothing is saved and the frame is dropped.
        info?.saveBitmap()
    }

    /**
     * Emits only non-null infos and returns the info, or null.
     */
    private fun ImageInfo?.setImageSubject() = this?.also { imageSubject.onNext(it) }

    private fun SeriesDetail.isLoadPart() = PacsSocketEvent.LOAD_PART.value == msgType

    private fun SeriesDetail.loadImages() = images

    /**
     * Sorts a copy by sortOrder and then refills the same list in place, so anyone holding that
     * list sees the new order. The sort is stable, so equal sortOrder values keep their arrival
     * order.
     */
    private fun SeriesDetail.sortImages() = images.run {
        sortedWith { one, other -> compareValues(one.sortOrder, other.sortOrder) }
            .also { clear() }
            .also { addAll(it) }
    }

    private fun SeriesDetail.isFetchSeriesDetail() = PacsSocketEvent.LOAD_SERIES.value == msgType

    private fun Series.isOpenStudy() = PacsSocketEvent.OPEN_STUDY.value == msgType

    private fun Series.prepare() = AppConfig.getInstance().run {
        val scheme = when (securityType) {
            RequestSecurityType.HTTPS, RequestSecurityType.HTTPS_SELF_SIGNED -> "https"
            else -> "http"
        }
        src = "$scheme://$hostAndPort$src"
        // One slot per image, each holding a single empty entry until loaded.
        images = ArrayList<ArrayList<ImageInfo?>>(totalNum).also { list ->
            repeat(totalNum) { list.add(arrayListOf(null)) }
        }
    }

    private fun PointMeasurementResult.isFetchPointMeasurementResult() =
        PacsSocketEvent.GET_VALUE.value == msgType

    private fun ShapeData.isShapeEvents() =
        PacsSocketEvent.ELLIPSE.value == msgType || PacsSocketEvent.RECTANGLE.value == msgType

    private fun WebSocket.Event.isConnected() = this is WebSocket.Event.OnConnectionOpened<*>

    private fun FlowableEmitter<Any>.onOpen() = sendOpenStudy(this)

    /**
     * Sends OPEN_STUDY when the inner Flowable is subscribed and then completes it, so each
     * connection event causes exactly one send.
     */
    private fun sendOpenStudy(emitter: FlowableEmitter<Any>) =
        twoDimensionalService.openStudy(OpenStudyBody(checkSerialNum, PacsSocketEvent.OPEN_STUDY.value, false, "", true)).also { emitter.onComplete() }

    private fun ImageInfo.saveBitmap() {
        bitmap?.also { bitmapL2Cache.putBitmap("2d_image_cache", cacheKey, it) }
    }

    /**
     * Hashes the request into a cache key, stores the key on imageInfo, and emits imageInfo with
     * whatever bitmap the cache holds under that key. On a miss, the bitmap is null.
     */
    private fun LoadImageBody.loadBitmap(imageInfo: ImageInfo) =
        Single.create<String> { updateBodyToHash(it) }
            .toFlowable()
            .flatMap { imageInfo.updateCacheKey(it) }
            .compose(flowableSchedulerHelper())

    /**
     * The key is the MD5 of the body's toString, so requests whose text differs, such as in window
     * level or size, get separate cache entries.
     */
    private fun LoadImageBody.updateBodyToHash(emitter: SingleEmitter<String>) = emitter.onSuccess(toString().md5())

    private fun ImageInfo.updateCacheKey(cacheKey: String) = also { it.cacheKey = cacheKey }
        .run { Flowable.create<ImageInfo>({ loadFromCache(cacheKey, this, it) }, BackpressureStrategy.BUFFER) }

    /**
     * Emits once and never completes, so loadImage's callback runs a single time per call.
     */
    private fun loadFromCache(cacheKey: String, imageInfo: ImageInfo, emitter: FlowableEmitter<ImageInfo>) = emitter.onNext(
        imageInfo.also { it.bitmap = bitmapL2Cache.getBitmap("2d_image_cache", cacheKey) }
    )

    /**
     * Returns early for an image that is already queued, using ImageInfo equality. On a cache hit,
     * it pushes the image straight to imageSubject. Otherwise it queues the image and requests the
     * bitmap over the socket.
     */
    fun loadImage(studyUid: String, seriesId: String, imageIndex: Int, im: ImageInfo) {
        if (imageInfoList.contains(im)) return
        // Resized images request their own width and height. All others request 1024 by 1024.
        val bodyRequest = LoadImageBody(
            PacsSocketEvent.LOAD_IMAGE.value, checkSerialNum, studyUid, seriesId, im.window.width, im.window.level,
            imageIndex, 0, im.frameNumber,
            if (im.isResized) im.width else 1024,
            if (im.isResized) im.height else 1024,
            0, 4, "binary"
        )
        bodyRequest.loadBitmap(im)
            .subscribeBy(onError = { logError(it, "error") }) { _ ->
                if (im.bitmap == null) {
                    // The image is queued before the request goes out, so the reply finds its
                    // entry when it is paired by position in observeImages.
                    imageInfoList.add(im)
                    twoDimensionalService.loadImage(bodyRequest)
                } else {
                    imageSubject.onNext(im)
                }
            }
    }

    /**
     * Requests count entries starting at startIndex. The reply arrives on observeParts.
     */
    fun loadPart(seriesId: String, studyUid: String, startIndex: Int, frameInstance: Int, count: Int) {
        twoDimensionalService.loadPart(LoadPartBody(
            checkSerialNum, seriesId, studyUid, frameInstance, 0, count, startIndex,
            "part", "dicomhead", PacsSocketEvent.LOAD_PART.value
        ))
    }

    /**
     * The reply arrives on observeSeries, sorted by sortOrder.
     */
    fun loadSeries(seriesId: String) {
        twoDimensionalService.loadSeries(LoadSeriesBody(PacsSocketEvent.LOAD_SERIES.value, checkSerialNum, false, seriesId))
    }

    /**
     * The event value is sent as given, but observeShapes passes on only ELLIPSE and RECTANGLE
     * replies.
     */
    fun loadShape(
        event: PacsSocketEvent,
        studyUid: String,
        seriesId: String,
        seriesIndex: Int,
        imageIndex: Int,
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int
    ) {
        LoadShapeBody(
            event.value, checkSerialNum, studyUid, seriesId,
            seriesIndex, imageIndex, startX, startY, endX, endY
        ).also { twoDimensionalService.loadShape(it) }
    }

    /**
     * Each call adds another internal subscription to fetchImage that pairs frames with queued
     * images and saves them to the cache. The returned Flowable buffers imageSubject for slow
     * consumers.
     */
    fun observeImages() = twoDimensionalService.fetchImage()
        .flatMapIterable { listOfNotNull(imageInfoList.setBitmapAndSave(it)) }
        .observeOn(mainThread())
        .subscribe { it.setImageSubject() }
        .addTo(compositeDisposable)
        .run { imageSubject.toFlowable(BackpressureStrategy.BUFFER) }

    /**
     * Emits the image list of each LOAD_PART reply.
     */
    fun observeParts() = twoDimensionalService.fetchSeriesDetail()
        .filter { it.isLoadPart() }
        .map { it.loadImages() }
        .observeOn(mainThread())

    /**
     * Each LOAD_SERIES reply has its images sorted in place before it moves to the main thread.
     */
    fun observeSeries() = twoDimensionalService.fetchSeriesDetailList()
        .filter { it.isFetchSeriesDetail() }.doOnNext { it.sortImages() }
        .observeOn(mainThread())

    /**
     * prepare runs before delivery, so subscribers see an absolute src and one single-null slot
     * per image.
     */
    fun observeOpenStudy() = twoDimensionalService.fetchSeries()
        .filter { it.isOpenStudy() }
        .doOnNext { it.prepare() }
        .observeOn(mainThread())

    /**
     * Passes on only GET_VALUE replies, which answer measurePoint.
     */
    fun observePointMeasurement() = twoDimensionalService.fetchPointMeasurementResult()
        .filter { it.isFetchPointMeasurementResult() }
        .observeOn(mainThread())

    fun observeShapes() = twoDimensionalService.fetchShapeData()
        .filter { it.isShapeEvents() }
        .observeOn(mainThread())

    /**
     * After dispose, any later addTo on this composite disposes the new subscription at once.
     * observeImages and observeWebSocket therefore stop working after release.
     */
    fun release() {
        compositeDisposable.dispose()
        lifecycle.onNext(Lifecycle.State.Stopped.WithReason())
        bitmapL2Cache.clearMemory()
    }

    /**
     * The subscription is made before Started is pushed, so the first connection event already has
     * a listener. Every later OnConnectionOpened, such as after a reconnect, sends OPEN_STUDY
     * again.
     */
    fun observeWebSocket() {
        twoDimensionalService.fetchMeasurementData()
            .filter { it.isConnected() }
            // Scarlet passes the event on before its connection counts as open (a send then is dropped)
            .observeOn(mainThread())
            .flatMap { Flowable.create<Any>({ it.onOpen() }, BackpressureStrategy.BUFFER) }
            .subscribe()
            .addTo(compositeDisposable)
        lifecycle.onNext(Lifecycle.State.Started)
    }

    fun measurePoint(seriesIndex: Int, seriesId: String, studyUid: String, x: Int, y: Int) {
        // Asks for the value at pixel (x, y) of the given series. The result arrives on
        // observePointMeasurement.
        PointMeasurementBody(
            checkSerialNum, PacsSocketEvent.GET_VALUE.value, seriesIndex, seriesId,
            studyUid, x, y
        ).also { twoDimensionalService.measurePoint(it) }
    }

    /**
     * Runs the patient lookup for checkSerialNum on Dispatchers.IO and resumes the caller with its
     * result.
     */
    suspend fun requestPatient() =
        withContext(Dispatchers.IO) { authApi.getPatientInfo(checkSerialNum) }

    /**
     * A missing loginId is sent as an empty string. Threading comes from singleSchedulerHelper.
     */
    fun requestWidthLevels() =
        bizApi.getWidthLevels(UserResource.instance.loginId ?: "", deviceType)
            .compose(singleSchedulerHelper())
}
