/*
 * Runs an image viewer screen. It binds the image layout, toolbar buttons and two sliding panels
 * when the root view is created, but it builds the series list and starts watching the view
 * model's LiveData only on first visibility. Series, image info, window presets, shape and
 * measurement replies and loading or error events flow from the view model into the views.
 * Gestures, buttons and panel picks flow back as view model requests to open images or series,
 * step through images, or send shape and point measurements. The settings panel and series list
 * share the root ConstraintLayout and slide in or out through ConstraintSets that each clone the
 * other's last set, with a boolean flag tracking each panel.
 */
package app.pacs.viewer

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.base.LazyLoadFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.LoopProgressBar
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.PacsImageOperatingView
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.SeriesContainerLayout
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.SeriesLayoutMode
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.InteractionMode
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageLayout
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageView
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.Side
import com.neusoft.android.pacsmobile.source.network.http.model.WidthLevel
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.ImagePositionInfo
import com.neusoft.android.pacsmobile.source.network.socket.model.PacsSocketEvent
import com.neusoft.android.pacsmobile.source.network.socket.model.PreviousOrNext
import com.neusoft.android.pacsmobile.source.network.socket.model.Series
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData
import app.base.widgets.DividerBuilder
import app.extensions.observableSchedulerHelper
import app.extensions.showToast
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.dip
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.concurrent.TimeUnit

class ImageViewerFragment : LazyLoadFragment() {

    /**
     * Built on first access with the check serial number and device type read from the arguments,
     * so it must not be touched before arguments are set; NONE skips locking, which assumes
     * main-thread access only.
     */
    private val viewModel: TwoDimensionalViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        { getViewModel<TwoDimensionalViewModel> { parametersOf(checkSerialNum, deviceType) } }
    )

    /**
     * One-shot 30 second timeout for the waiting overlay; it is created only in
     * observeWaitingTimeout, so readers check isInitialized first.
     */
    private lateinit var mWaitingDialogTimer: Disposable
    /**
     * Falls back to an empty string when the argument is missing; the key must match the one
     * written in create.
     */
    private val checkSerialNum: String by lazy {
        arguments?.getString("CHECK_SERIAL_NUM") ?: ""
    }
    private val deviceType: String by lazy {
        arguments?.getString("DEVICE_TYPE") ?: ""
    }

    private lateinit var mAdapter: SeriesAdapter

    private lateinit var mPacsImageLayout: PacsImageLayout
    private lateinit var mPacsImageView: PacsImageView
    private lateinit var mOperationButtons: RadioGroup
    private lateinit var mProgressBar: LoopProgressBar
    private lateinit var mBtnPrevious: AppCompatImageView
    private lateinit var mBtnNext: AppCompatImageView
    private lateinit var mBtnPlay: AppCompatCheckBox
    private lateinit var mBtnSettings: AppCompatImageView
    private lateinit var mSettingsView: PacsImageOperatingView
    /**
     * True while the settings panel is on screen; the settings button click handler reads it to
     * decide the slide direction, then flips it.
     */
    private var settingsVisible = false
    private lateinit var mBtnShowSeriesList: AppCompatImageView
    private lateinit var mSeriesListDescription: AppCompatTextView
    private lateinit var mSeriesList: RecyclerView
    private lateinit var mSeriesListDialog: ConstraintLayout
    /**
     * True while the series list is on screen; used and flipped the same way as settingsVisible,
     * by the series list button.
     */
    private var seriesListVisible = false
    private lateinit var mSeriesContainerLayout: SeriesContainerLayout
    private lateinit var mWindowSettingDialog: MaterialDialog
    private lateinit var mWindowSettingDialogContent: LinearLayout
    private lateinit var mWindowSettingList: RecyclerView
    private val windowLevelAdapter = WidthLevelAdapter()
    private lateinit var mLayoutOperationDialog: MaterialDialog
    private lateinit var mLayoutOperationDialogContent: ConstraintLayout
    private lateinit var mSettingsLayoutConstraintSet: ConstraintSet
    private lateinit var mSeriesListConstraintSet: ConstraintSet
    /**
     * Flipped each time sequence manipulation is toggled from the settings panel, alongside the
     * call on the current series.
     */
    private var unlocked = true
    /**
     * Becomes true only once a series detail arrives; until then every settings panel action is
     * refused with a toast.
     */
    private var seriesLoaded = false

    /**
     * Time of the last applied window drag, used to throttle window updates.
     */
    private var lastAdjustTime = 0L
    private lateinit var playDisposable: Disposable

    /**
     * Progress stream handed over by the most recent accepted point measurement; measurement
     * results go to it, and are dropped while it is null.
     */
    private var progressSubject: PublishSubject<Int>? = null
    private var lastPointTime = 0L

    /**
     * Targets for ellipse and rectangle shape replies; while either is null its replies are
     * dropped.
     */
    internal var ellipseSubject: PublishSubject<ShapeData>? = null
    internal var rectangleSubject: PublishSubject<ShapeData>? = null

    override fun getLayoutId(): Int = R.layout.fragment_image_viewer

    /**
     * Only binds views and wires click and gesture handlers; the LiveData observers are started
     * later in onFirstVisible. The root is cast to ConstraintLayout because both panel animations
     * rewrite its constraints.
     */
    override fun onRootViewCreated(rootView: View) {
        val settingsContainer = rootView as ConstraintLayout
        mOperationButtons = rootView.findViewById(R.id.radio_group_operation)
        val button: AppCompatRadioButton = rootView.findViewById(R.id.radiobutton_move)
        mBtnPlay = rootView.findViewById(R.id.checkbox_play)
        mBtnSettings = rootView.findViewById(R.id.imageview_setting)
        mProgressBar = rootView.findViewById(R.id.progress_bar)
        mBtnPrevious = rootView.findViewById(R.id.imageview_previous)
        mBtnNext = rootView.findViewById(R.id.imageview_next)
        mSettingsView = rootView.findViewById(R.id.settings_view)
        mSeriesListDescription = rootView.findViewById(R.id.textview_series_description)
        mBtnShowSeriesList = rootView.findViewById(R.id.imageview_series_list)
        mSeriesList = rootView.findViewById(R.id.recyclerview_series_list)
        mSeriesListDialog = rootView.findViewById(R.id.layout_series_list_dialog)
        mSeriesContainerLayout = rootView.findViewById(R.id.layout_series_container)
        mPacsImageLayout = rootView.findViewById(R.id.layout_pacs_image_layout)
        mPacsImageView = mPacsImageLayout.getPacsImageView()

        // Inflated with the root only for layout params (attach is false); the view ends up inside
        // the window setting dialog instead.
        mWindowSettingDialogContent = layoutInflater.inflate(
            R.layout.dialog_window_setting,
            rootView,
            false
        ) as LinearLayout
        mWindowSettingDialog = MaterialDialog(hostActivity).apply {
            customView(view = mWindowSettingDialogContent, noVerticalPadding = true)
        }
        mWindowSettingList = mWindowSettingDialogContent.findViewById(R.id.recyclerview_window_setting)

        // setupOperationDialog must run before any settings click can reach
        // onLayoutOperationClick, which shows mLayoutOperationDialog.
        setupOperationDialog()
        setupImageLayoutClick()
        setupOperationButtons()
        observePlayToggle()
        setupNavButtons()
        setupSettingsButton(settingsContainer)
        setupSeriesButton(settingsContainer)
        setupSettingsView()
        setupImageListeners()
    }

    private fun observeEventStatus() {
        // An ERROR event cancels the waiting timeout, hides the overlay and shows the event's
        // message; any other status resubscribes to series updates through reconnect.
        viewModel.messageEventLiveData.observe(this) { event ->
            if (event.status == Event.Status.ERROR) {
                if (::mWaitingDialogTimer.isInitialized) mWaitingDialogTimer.dispose()
                view?.findViewById<View>(R.id.rl_waiting_dialog)!!.visibility = View.GONE
                hostActivity.showToast(event.messageResId)
            } else {
                reconnect()
            }
        }
    }

    private fun observeSeriesDetail() {
        // The progress bar's maximum is the last image index, e.g. 10 images give a max of 9.
        viewModel.seriesDetailLiveData.observe(this) { detail ->
            seriesLoaded = true
            mProgressBar.setMax(detail.images.size - 1)
        }
    }

    private fun observeSeries() {
        // updateSeriesHeader runs before addSeries so that it sees an empty adapter only for the
        // first series received; that series alone sets the header, progress max and the load and
        // open calls.
        viewModel.seriesLiveData.observe(this) { series ->
            updateSeriesHeader(series)
            mAdapter.addSeries(series)
        }
    }

    private fun observeShapes() {
        // Replies are routed by message type; types other than ellipse and rectangle are ignored.
        viewModel.shapeLiveData.observe(this) { shape ->
            if (PacsSocketEvent.ELLIPSE.value == shape.msgType) {
                ellipseSubject?.onNext(shape)
            } else if (PacsSocketEvent.RECTANGLE.value == shape.msgType) {
                rectangleSubject?.onNext(shape)
            }
        }
    }

    private fun observeWindowLevels() {
        // Each emitted preset list gives the dialog's list a layout manager, a 1 dp divider and a
        // fresh adapter holding the presets.
        viewModel.widthLevelsLiveData.observe(this) { windowLevels ->
            mWindowSettingList.apply {
                layoutManager = LinearLayoutManager(hostActivity)
                addItemDecoration(DividerBuilder().create {
                    setOrientation(RecyclerView.VERTICAL)
                    setColor(Color.parseColor("#191923"))
                    setSize(hostActivity.dip(1))
                })
                adapter = WidthLevelAdapter().apply { setItems(windowLevels as ArrayList<WidthLevel>) }
            }
            windowLevelAdapter.setItems(windowLevels as ArrayList<WidthLevel>)
            // The selection stream is reached through the adapter class, not an instance; a picked
            // preset's width and center are applied to the shown image info, the dialog closes and
            // the image is requested again with the new window.
            WidthLevelAdapter.getSelection().observable
                .subscribeBy(onNext = { item ->
                    val imageInfo = mPacsImageView.getImageInfo()
                    viewModel.currentSeries.applyWindow(imageInfo, ImageInfo.Window(item.windowWidth, item.windowCenter))
                    mWindowSettingDialog.dismiss()
                    viewModel.openImage(im = imageInfo)
                })
                .addTo(compositeDisposable)
        }
    }

    /**
     * Called with the play checkbox state; the label switches between pause and start text.
     */
    private fun updatePlayState(play: Boolean) {
        if (play) {
            mBtnPlay.text = getString(R.string.text_pause_play)
            // Guards against a second timer while one is already running, which would double the
            // stepping rate.
            if (::playDisposable.isInitialized && !playDisposable.isDisposed) {
                return
            }
            // Steps forward one image every 500 ms, two images per second, with autoLoop set,
            // until paused or the fragment's disposables are cleared.
            playDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(observableSchedulerHelper())
                .subscribeBy(onNext = {
                    viewModel.moveToNextImage(1, autoLoop = true)
                })
                .addTo(compositeDisposable)
        } else {
            mBtnPlay.text = getString(R.string.text_start_play)
            // Pausing before playback ever started is a no-op apart from the label change.
            if (::playDisposable.isInitialized) {
                playDisposable.dispose()
            }
        }
    }

    private fun setupOperationButtons() {
        // checkedChanges emits the group's current selection on subscribe, so the mode is set at
        // once; an unmatched id, such as -1 when nothing is checked, falls back to BROWSE.
        mOperationButtons.checkedChanges()
            .subscribeBy(onNext = {
                mPacsImageLayout.setMode(
                    when (it) {
                        R.id.radiobutton_adjust_window -> InteractionMode.ADJUST_WINDOW
                        R.id.radiobutton_move -> InteractionMode.MOVE
                        R.id.radiobutton_point_line_measurement -> InteractionMode.POINT_MEASUREMENT
                        else -> InteractionMode.BROWSE
                    }
                )
            })
            .addTo(compositeDisposable)
    }

    private fun setupImageListeners() {
        // A horizontal swipe side maps to previous or next image with its carousel flag; any other
        // side value is ignored.
        mPacsImageView.setViewImageListener { side, carousel ->
            when (side) {
                Side.LEFT -> viewModel.moveToPreviousImage(carousel)
                Side.RIGHT -> viewModel.moveToNextImage(carousel)
                else -> Unit
            }
        }
        // Applies at most one window change per 200 ms, with a strict comparison: drags at t,
        // t+150 and t+250 ms apply the first and third, and one at exactly t+200 is dropped.
        mPacsImageView.setAdjustWindowListener { deltaX, deltaY, imageInfo ->
            val now = System.currentTimeMillis()
            // Apply window changes at most once every 200 ms
            if ((now - lastAdjustTime) > 200) {
                val image = viewModel.currentSeries
                val window = imageInfo.window
                // Width moves by deltaX times widthRatio over 200, e.g. 400 with deltaX 100 and
                // ratio 4 gives 402; a result of 1.0 or less keeps the old width, and fractions
                // are truncated, e.g. 402.9 becomes 402.
                window.width =
                    (window.width + deltaX.toDouble() * imageInfo.widthRatio / 200).let {
                        if (it > 1.0) it.toInt() else window.width
                    }
                // Level moves by deltaY times levelRatio over 200 and is truncated toward zero by
                // toInt.
                window.level = (window.level + deltaY * imageInfo.levelRatio / 200).toInt()
                // The changed window is written back to the current series, then the image is
                // requested again so the new window is drawn.
                image.applyWindow(imageInfo, window)
                viewModel.openImage(im = imageInfo)
                lastAdjustTime = now
            }
        }
    }

    private fun setupImageLayoutClick() {
        // Tapping the image hides both panels: forcing each flag to true makes the simulated click
        // slide that panel out, and the click then leaves the flag false.
        mPacsImageLayout.setOnClickListener {
            settingsVisible = true
            mBtnSettings.performClick()
            seriesListVisible = true
            mBtnShowSeriesList.performClick()
        }
    }

    private fun observePlayToggle() {
        // skip(1) drops the initial state emitted on subscribe, so setup does not run
        // updatePlayState(false); only real taps start or pause playback.
        mBtnPlay.checkedChanges()
            .skip(1)
            .subscribeBy(onNext = {
                updatePlayState(it)
            })
            .addTo(compositeDisposable)
    }

    private fun setupNavButtons() {
        // Both buttons use the view model's default step arguments.
        mBtnPrevious.setOnClickListener { viewModel.moveToPreviousImage() }
        mBtnNext.setOnClickListener { viewModel.moveToNextImage() }
    }

    private fun setupSettingsView() {
        mSettingsView.observeClicks()
            .doOnNext {
                settingsVisible = true
                mBtnSettings.performClick()
            }
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { setting ->
                    if (seriesLoaded) {
                        when (setting.id) {
                            R.id.tv_length -> mPacsImageLayout.addDistanceMeasurement()
                            R.id.tv_sequence_layout,
                            R.id.tv_image_layout -> onLayoutOperationClick()
                            R.id.tv_angle -> mPacsImageLayout.addAngleMeasurement()
                            R.id.tv_rectangle -> mPacsImageLayout.addRectangleMeasurement(RectangleDrawLambda(this))
                            R.id.tv_round -> mPacsImageLayout.addEllipseMeasurement(EllipseDrawLambda(this))
                            R.id.tv_clear -> mPacsImageLayout.clearMeasurements()
                            // Reads the old selection, flips it, and passes the negated old value,
                            // which equals the new one: unselected becomes selected and the
                            // overlay is shown.
                            R.id.tv_information -> mPacsImageLayout.setOverlayVisible(!setting.isSelected.also { setting.isSelected = !it })
                            R.id.tv_horizontal_mirror -> mPacsImageLayout.flipHorizontal()
                            R.id.tv_reset -> {
                                // After a reset the image is requested again with the current
                                // image info so the display matches.
                                mPacsImageLayout.reset()
                                viewModel.openImage(im = mPacsImageView.getImageInfo())
                            }
                            R.id.tv_invert_color -> mPacsImageLayout.invertColors()
                            R.id.tv_vertical_mirror -> mPacsImageLayout.flipVertical()
                            R.id.tv_window_setting -> mWindowSettingDialog.show()
                            R.id.tv_sequence_manipulation -> {
                                unlocked = !unlocked
                                viewModel.currentSeries.toggleSequenceManipulation()
                            }

                            R.id.tv_rightwards_rotate -> mPacsImageLayout.rotate90()
                            R.id.tv_help -> {
                                // Adds the gallery on top of this fragment rather than replacing
                                // it, and records the transaction on the back stack so Back
                                // returns here.
                                parentFragmentManager.commit {
                                    add(R.id.fl_container, ImageGalleryFragment())
                                    addToBackStack("javaClass")
                                }
                            }
                        }
                    } else {
                        // Shown for every panel pick until a series detail has loaded.
                        hostActivity.showToast(R.string.message)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    private fun setupSettingsButton(layout: ConstraintLayout) {
        mBtnSettings.setOnClickListener {
            // A new set is built on each click, starting from the series list's last set if there
            // is one, so the list's position is kept in the constraints applied here.
            mSettingsLayoutConstraintSet = ConstraintSet()
            if (::mSeriesListConstraintSet.isInitialized) {
                mSettingsLayoutConstraintSet.clone(mSeriesListConstraintSet)
            } else {
                mSettingsLayoutConstraintSet.clone(layout)
            }
            // Must come before applyTo so the constraint change is animated instead of jumping.
            TransitionManager.beginDelayedTransition(layout)
            // Slide the settings panel out past the parent's end edge, or back in
            if (settingsVisible) {
                // Hiding: the end anchor is dropped and the panel's start is pinned to the
                // parent's end (id 0), placing it just past the right edge.
                mSettingsLayoutConstraintSet.clear(mSettingsView.id, ConstraintSet.END)
                mSettingsLayoutConstraintSet.connect(
                    mSettingsView.id, ConstraintSet.START, 0,
                    ConstraintSet.END
                )
            } else {
                // Showing: the start anchor is dropped and the panel's end is aligned with the
                // parent's end.
                mSettingsLayoutConstraintSet.clear(mSettingsView.id, ConstraintSet.START)
                mSettingsLayoutConstraintSet.connect(
                    mSettingsView.id, ConstraintSet.END, 0,
                    ConstraintSet.END
                )
            }
            mSettingsLayoutConstraintSet.applyTo(layout)
            // Flipped after applying, so the flag always names the state the next click will
            // leave.
            settingsVisible = !settingsVisible
        }
    }

    private fun setupSeriesButton(layout: ConstraintLayout) {
        mBtnShowSeriesList.setOnClickListener {
            // Mirrors the settings button but on the vertical axis, starting from the settings
            // panel's last set so that panel's position is kept.
            mSeriesListConstraintSet = ConstraintSet()
            if (::mSettingsLayoutConstraintSet.isInitialized) {
                mSeriesListConstraintSet.clone(mSettingsLayoutConstraintSet)
            } else {
                mSeriesListConstraintSet.clone(layout)
            }
            TransitionManager.beginDelayedTransition(layout)
            // Slide the series list below the parent's bottom edge, or back up
            if (seriesListVisible) {
                // Hiding: the bottom anchor is dropped and the list's top is pinned to the
                // parent's bottom, so it sits just below the screen.
                mSeriesListConstraintSet.clear(mSeriesListDialog.id, ConstraintSet.BOTTOM)
                mSeriesListConstraintSet.connect(
                    mSeriesListDialog.id, ConstraintSet.TOP, 0,
                    ConstraintSet.BOTTOM
                )
            } else {
                // Showing: the top anchor is dropped and the list's bottom is aligned with the
                // parent's bottom.
                mSeriesListConstraintSet.clear(mSeriesListDialog.id, ConstraintSet.TOP)
                mSeriesListConstraintSet.connect(
                    mSeriesListDialog.id, ConstraintSet.BOTTOM, 0,
                    ConstraintSet.BOTTOM
                )
            }
            mSeriesListConstraintSet.applyTo(layout)
            seriesListVisible = !seriesListVisible
        }
    }

    private fun onLayoutOperationClick() {
        mLayoutOperationDialog.show()
    }

    private fun setupOperationDialog() {
        // The dialog is built once and reused; each click on the layout options only shows it.
        mLayoutOperationDialog = MaterialDialog(hostActivity).apply {
            customView(R.layout.dialog_layout_setting, noVerticalPadding = true)
        }
        mLayoutOperationDialogContent =
            mLayoutOperationDialog.getCustomView() as ConstraintLayout
        // Each of the six layout tiles is mapped to its own SeriesLayoutMode and all clicks are
        // merged into one stream.
        Observable.mergeArray(
            mLayoutOperationDialogContent.findViewById<View>(R.id.layout_one_screen).clicks()
                .map { SeriesLayoutMode.ONE_ONE },
            mLayoutOperationDialogContent.findViewById<View>(R.id.layout_two_screen).clicks()
                .map { SeriesLayoutMode.ONE_TWO },
            mLayoutOperationDialogContent.findViewById<View>(R.id.layout_two_line_one_screen).clicks()
                .map { SeriesLayoutMode.TWO_ONE },
            mLayoutOperationDialogContent.findViewById<View>(R.id.layout_two_line_two_screen).clicks()
                .map { SeriesLayoutMode.TWO_TWO },
            mLayoutOperationDialogContent.findViewById<View>(R.id.layout_screen_two_line_one).clicks()
                .map { SeriesLayoutMode.ONE_THREE },
            mLayoutOperationDialogContent.findViewById<View>(R.id.layout_screen_two_line_two).clicks()
                .map { SeriesLayoutMode.THREE_ONE }
        ).doOnNext {
            // The dialog closes before the container is rebuilt with the chosen structure.
            mLayoutOperationDialog.dismiss()
        }.subscribe {
            mSeriesContainerLayout.setStructure(it)
        }
    }

    private fun setupSeriesList() {
        // mAdapter is assigned here, so this must run before observeSeries, which calls
        // updateSeriesHeader and addSeries on it.
        mSeriesList.adapter = SeriesAdapter(hostActivity).also {
            mAdapter = it
        }
        mSeriesList.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        mSeriesList.addItemDecoration(DividerBuilder().create(RecyclerSetupLambda(mSeriesList)))
        // Picking a series updates the header text, opens that series and then slides the list
        // away with the force-flag-then-click pattern.
        SeriesAdapter.getSelection().observable
            .subscribeBy(onNext = {
                mSeriesListDescription.text =
                    getString(R.string.text_series_description, it.seriesDescription, it.totalNum.toString())
                viewModel.openSeries(it)
                seriesListVisible = true
                mBtnShowSeriesList.performClick()
            })
            .addTo(compositeDisposable)
    }

    private fun updateSeriesHeader(series: Series) {
        // Only acts while the adapter is still empty, i.e. for the first series received; the max
        // is the last image index, e.g. totalNum 20 gives 19.
        if (mAdapter.itemCount == 0) {
            mSeriesListDescription.text =
                getString(R.string.text_series_description, series.seriesDescription, series.totalNum.toString())
            mProgressBar.setMax(series.totalNum - 1)
            viewModel.loadSeries(series)
            viewModel.openSeries(series)
        }
    }

    /**
     * Float coordinates are truncated toward zero before sending, e.g. 12.9 becomes 12.
     */
    internal fun dispatchShapeEvent(event: PacsSocketEvent, imageInfo: ImageInfo, start: PointF, end: PointF) {
        viewModel.doShape(event, imageInfo, start.x.toInt(), start.y.toInt(), end.x.toInt(), end.y.toInt())
    }

    private fun observeImageEvents() {
        // A successful position event moves the progress bar by the reported step: backward
        // without looping for PREVIOUS, otherwise forward with the event's loop flag; a null
        // payload is ignored.
        viewModel.positionEventLiveData.observe(this) { event ->
            if (Event.Status.SUCCESS == event.status) {
                val info = event.data as ImagePositionInfo?
                info?.let {
                    if (it.previousOrNext == PreviousOrNext.PREVIOUS) {
                        mProgressBar.rewind(it.step, false)
                    } else {
                        mProgressBar.forward(it.step, it.isLoop)
                    }
                }
            } else if (Event.Status.ERROR == event.status) {
                hostActivity.showToast(event.messageResId)
            }
        }
        // Each new image info is drawn together with the view model's current series.
        viewModel.imageLiveData.observe(this) { info ->
            val image = viewModel.currentSeries
            mPacsImageLayout.bind(image, info)
        }
    }

    private fun observeWaitingTimeout() {
        // Started once when the listeners are set up; if no completed load arrives within 30
        // seconds a busy toast is shown and the overlay is hidden.
        mWaitingDialogTimer = Observable.timer(30, TimeUnit.SECONDS)
            .compose(observableSchedulerHelper())
            .subscribeBy(onNext = {
                hostActivity.showToast(R.string.string_server_busy)
                view?.findViewById<View>(R.id.rl_waiting_dialog)!!.visibility = View.GONE
            })
            .addTo(compositeDisposable)
        // The overlay is shown while loading and hidden once loaded; the first completed load also
        // cancels the timeout, which is never restarted afterwards.
        viewModel.loadingLiveData.observe(this) { loaded ->
            view?.findViewById<View>(R.id.rl_waiting_dialog)!!.visibility =
                if (!loaded) View.VISIBLE else View.GONE
            if (loaded && ::mWaitingDialogTimer.isInitialized && !mWaitingDialogTimer.isDisposed) {
                mWaitingDialogTimer.dispose()
            }
        }
    }

    private fun observeProgress() {
        // Each progress value is forwarded to whichever stream the last accepted point measurement
        // left in progressSubject.
        viewModel.measurementLiveData.observe(this) { progress ->
            progressSubject?.onNext(progress)
        }
    }

    /**
     * Called once from onFirstVisible, after setupSeriesList, so the series observer finds
     * mAdapter ready.
     */
    private fun setupListeners() {
        observeEventStatus()
        observeWindowLevels()
        observeSeries()
        observeWaitingTimeout()
        observeSeriesDetail()
        observeImageEvents()
        observeShapes()
        observeProgress()
        mPacsImageLayout.setPointMeasurementListener { imageInfo, progress, point ->
            val now = System.currentTimeMillis()
            // Send point measurement requests at most once every 200 ms
            if (now - lastPointTime > 200) {
                progressSubject = progress
                viewModel.doPointMeasurement(imageInfo, point.x, point.y)
                lastPointTime = now
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The series list has to be built before the listeners, since incoming series are added to its
     * adapter.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        setupSeriesList()
        setupListeners()
    }

    /**
     * Runs on every non-error message event, asking the view model to resume collecting series
     * updates.
     */
    private fun reconnect() {
        viewModel.collectSeriesUpdates()
    }

    companion object {
        /**
         * Writes the two arguments under the same keys the lazy properties read, so the view model
         * gets them on first use.
         */
        fun create(checkSerialNum: String, deviceType: String): ImageViewerFragment {
            return ImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putString("CHECK_SERIAL_NUM", checkSerialNum)
                    putString("DEVICE_TYPE", deviceType)
                }
            }
        }
    }
}
