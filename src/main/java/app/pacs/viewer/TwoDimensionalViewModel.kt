/*
 * A view model for a two-dimensional image viewer. At construction it asks the repository for the
 * patient, and only if that succeeds does it subscribe to the repository's streams (width levels,
 * series detail, images, parts, shapes, point measurements) and then start the socket session.
 * User actions such as opening a series, stepping through images, drawing shapes or measuring are
 * sent to the repository using the uids of currentSeries. Results come back through those streams
 * into the LiveData fields. Subscriptions are added to model, and the repository is released in
 * onCleared.
 */
package app.pacs.viewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.extensions.logError
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.WidthLevel
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.ImagePositionInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.PacsSocketEvent
import com.neusoft.android.pacsmobile.source.network.socket.model.PreviousOrNext
import com.neusoft.android.pacsmobile.source.network.socket.model.Series
import com.neusoft.android.pacsmobile.source.network.socket.model.SeriesDetail
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.launch
import java.net.ConnectException

class TwoDimensionalViewModel(private val repository: TwoDimensionalRepository) : BaseViewModel() {

    val messageEventLiveData by lazy { MutableLiveData<Event<Map<String, String>>>() }

    val seriesLiveData by lazy { MutableLiveData<Series>() }

    val seriesDetailLiveData by lazy { MutableLiveData<SeriesDetail>() }

    val widthLevelsLiveData by lazy { MutableLiveData<List<WidthLevel>>() }

    /**
     * This is the series the viewer is on, set by openSeries or loadSeries. Only the two move
     * methods check that it is initialized; every other method that reads it throws if no series
     * has been set yet.
     */
    lateinit var currentSeries: Series

    /**
     * This runs during construction, so the patient request starts as soon as the view model is
     * created, before any series is chosen.
     */
    init {
        requestPatient()
    }

    /**
     * Series details are keyed by Series.id. Entries are added in collectSeriesDetail and read by
     * openSeries, so reopening a series skips the network request.
     */
    private val seriesDetailCache by lazy { mutableMapOf<String, SeriesDetail>() }

    val imageLiveData by lazy { MutableLiveData<ImageInfo>() }

    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    val positionEventLiveData by lazy { MutableLiveData<Event<ImagePositionInfo>>() }

    val shapeLiveData by lazy { MutableLiveData<ShapeData>() }

    val measurementLiveData by lazy { MutableLiveData<Int>() }

    /**
     * The default study and series ids come from currentSeries, so calls that pass only im need a
     * series to be set. The image index is taken from im.index.
     */
    fun openImage(
        studyId: String = currentSeries.studyUid,
        seriesId: String = currentSeries.seriesUid,
        im: ImageInfo
    ) {
        repository.loadImage(studyId, seriesId, im.index, im)
    }

    /**
     * The repository gets the series uid before the study uid here, the reverse of the order used
     * by loadImage.
     */
    private fun loadPart(index: Int = 0, row: Int = 0, column: Int = 1) {
        repository.loadPart(currentSeries.seriesUid, currentSeries.studyUid, index, row, column)
    }

    /**
     * On a cache hit, the index is reset to 0, the cached detail is republished, and the first
     * image is opened using the study id stored in the detail. On a miss, the detail is requested
     * and arrives later through collectSeriesDetail.
     */
    fun openSeries(series: Series) {
        currentSeries = series
        val seriesId = currentSeries.id

        if (seriesDetailCache.containsKey(seriesId)) {
            seriesDetailCache[seriesId]?.let { seriesDetail ->
                currentSeries.setCurrentIndex(0)
                seriesDetailLiveData.value = seriesDetail
                openImage(
                    studyId = seriesDetail.study.id,
                    seriesId = seriesId,
                    im = seriesDetail.images[0]
                )
            }
        } else {
            repository.loadSeries(seriesId)
        }
    }

    /**
     * Only the first part is requested here; the parts that come back are handled by collectParts.
     */
    fun loadSeries(series: Series) {
        currentSeries = series
        loadPart(0)
    }

    fun doShape(
        pacsSocketEvent: PacsSocketEvent, im: ImageInfo,
        startPointX: Int,
        startPointY: Int,
        endPointX: Int,
        endPointY: Int
    ) {
        repository.loadShape(
            pacsSocketEvent,
            currentSeries.studyUid,
            currentSeries.seriesUid,
            im.index,
            im.frameNumber,
            startPointX,
            startPointY,
            endPointX,
            endPointY
        )
    }

    /**
     * The position event is emitted before any move, even when no series is set. moveForward
     * receives one callback to load a missing part by index, row and column, and another that
     * receives the image info, or null when there is nothing further.
     */
    fun moveToNextImage(step: Int = 1, autoLoop: Boolean = false, notifyEnd: Boolean = true) {
        positionEventLiveData.value =
            Event.createSuccess(ImagePositionInfo(step, autoLoop, PreviousOrNext.NEXT))

        if (::currentSeries.isInitialized) {
            currentSeries.moveForward(
                step,
                autoLoop,
                { index, row, column -> loadPart(index, row, column) },
                { info ->
                    if (info != null) {
                        openImage(im = info)
                    } else if (notifyEnd) {
                        // The end-of-series error is emitted only when notifyEnd is true, so
                        // callers that step silently, such as auto playback, get no message.
                        positionEventLiveData.value =
                            Event.createError(null, R.string.already_last_image)
                    }
                }
            )
        }
    }

    /**
     * This mirrors moveToNextImage, but it moves backward and reports already_first_image when the
     * start is reached.
     */
    fun moveToPreviousImage(step: Int = 1, autoLoop: Boolean = false, notifyEnd: Boolean = true) {
        positionEventLiveData.value =
            Event.createSuccess(ImagePositionInfo(step, autoLoop, PreviousOrNext.PREVIOUS))

        if (::currentSeries.isInitialized) {
            currentSeries.moveBackward(
                step,
                autoLoop,
                { index, row, column -> loadPart(index, row, column) },
                { info ->
                    if (info != null) {
                        openImage(im = info)
                    } else if (notifyEnd) {
                        positionEventLiveData.value =
                            Event.createError(null, R.string.already_first_image)
                    }
                }
            )
        }
    }

    fun doPointMeasurement(
        im: ImageInfo,
        startPointX: Int,
        startPointY: Int
    ) {
        repository.measurePoint(
            im.index,
            currentSeries.seriesUid,
            currentSeries.studyUid,
            startPointX,
            startPointY
        )
    }

    private fun collectImage() {
        repository.observeImages()
            .subscribeBy { imageLiveData.value = it }
            .addTo(model)
    }

    private fun collectParts() {
        repository.observeParts()
            .subscribeBy {
                loadingLiveData.value = true
                // Each part sets loading to true and is inserted into currentSeries; the insert
                // callback opens an image when it supplies one.
                currentSeries.insert(it) { im -> openImage(im = im) }
            }
            .addTo(model)
    }

    private fun collectSeriesDetail() {
        repository.observeSeries()
            .subscribeBy { series ->
                seriesDetailCache[currentSeries.id] = series
                seriesDetailLiveData.value = series
                currentSeries.insert(series.images) {}

                // Open the first image when it has not been loaded yet
                if (currentSeries.images[0][0]?.bitmap == null) {
                    openImage(im = currentSeries.images[0][0])
                }
            }.addTo(model)
    }

    /**
     * Errors are logged, and after an error the stream stops delivering series updates.
     */
    fun collectSeriesUpdates() {
        repository.observeOpenStudy()
            .subscribeBy(
                onError = { logError(it, "error") },
                onNext = { seriesLiveData.value = it }
            ).addTo(model)
    }

    private fun collectMeasurements() {
        repository.observePointMeasurement()
            .subscribeBy { measurementLiveData.value = it.value }
            .addTo(model)
    }

    private fun collectShapes() {
        repository.observeShapes()
            .subscribeBy { shapeLiveData.value = it }
            .addTo(model)
    }

    private fun startSession() {
        repository.observeWebSocket()
    }

    /**
     * Only HTTP-successful responses are published; a failed response leaves widthLevelsLiveData
     * unchanged.
     */
    private fun collectWidthLevels() {
        repository.requestWidthLevels()
            .subscribeBy(
                onError = { logError(it, "error") },
                onSuccess = {
                    if (it.isSuccessful) {
                        widthLevelsLiveData.value = it.body()
                    }
                }
            )
            .addTo(model)
    }

    private fun requestPatient() {
        viewModelScope.launch {
            try {
                val result = repository.requestPatient()

                // If the response is unsuccessful, nothing is subscribed and no message is posted.
                if (result.isSuccessful) {
                    collectWidthLevels()
                    collectSeriesDetail()
                    collectImage()
                    collectParts()
                    collectShapes()
                    collectMeasurements()
                    messageEventLiveData.value = Event.createSuccess(result.body())
                    // The socket starts only after all the collectors are subscribed, so messages
                    // it produces already have listeners.
                    startSession() // opens the socket once the fragment listens for the series
                }
            } catch (e: Exception) {
                logError(e)
                // A ConnectException produces a specific connection message; any other exception
                // produces a generic error event.
                when (e) {
                    is ConnectException -> {
                        messageEventLiveData.value =
                            Event.createError(null, R.string.connect_exception_error)
                    }
                    else -> {
                        messageEventLiveData.value = Event.createError()
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is released after super.onCleared, when the view model is discarded.
        repository.release()
    }
}
