/*
 * Shows a study's report either as a rendered image or as an editable list of report fields, and
 * switches between the two as view-model events arrive. A ReportViewModel scoped to the hosting
 * StudyDetailActivity supplies report items, a bitmap, a template tree and save results; their
 * loading, success and error states go through handleEventState, which also toggles the progress
 * bar. Field edits, selection picks and template text are written into reportRequestBody, a map
 * keyed by configKey that is built from the loaded items and passed to submitReport in preview,
 * temporary-save or submit mode. onAttach must run before the view model is first read because it
 * sets studyActivity, and setupReportList must run before any edit because it initializes
 * reportItems and reportRequestBody.
 */
package pages.reportedit

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.LazyLoadFragment
import app.extensions.appendText
import app.extensions.clearText
import app.extensions.loadBitmap
import app.extensions.showFragmentMessage
import app.extensions.showMessageToast
import app.extensions.showToast
import app.extensions.toggleDrawer
import app.extensions.visibilityOf

import app.base.widgets.DividerBuilder

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.pages.report.ReportViewModel
import com.neusoft.android.pacsmobile.pages.report.UnlockService
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailActivity
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateChildNode
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateParentNode
import com.neusoft.android.pacsmobile.widgets.widgets.PacsTabBar

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.activity_pacs.*

import org.jetbrains.anko.intentFor

import java.util.concurrent.TimeUnit

class ReportFragment : LazyLoadFragment() {

    /**
     * The first access reads the CHECK_SERIAL_NUM argument into checkSerialNum as a side effect,
     * falling back to an empty string. observeViewModel touches this property first in
     * onViewCreatedInit, so checkSerialNum is set before the back-click handler reads it. The
     * model is scoped to the activity, so its state lives beyond this fragment's view.
     */
    private val viewModel by lazy {
        val activity = studyActivity
        checkSerialNum = arguments?.getString("CHECK_SERIAL_NUM") ?: ""
        ViewModelProvider(
            activity,
            ReportViewModelFactory(activity.application, checkSerialNum)
        ).get(ReportViewModel::class.java)
    }

    /**
     * A single adapter instance is reused each time the report list is rebuilt.
     */
    private val reportAdapter: ReportAdapter by lazy {
        ReportAdapter()
    }

    override fun getLayoutId() = R.layout.activity_pacs

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is hosted by any other activity type.
        studyActivity = context as StudyDetailActivity
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        observeViewModel()
        // Only the first click in each one-second window is handled; it records that the report
        // was opened for editing and reloads it.
        studyActivity.onEditClick
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeBy {
                fromEdit = true
                viewModel.loadReportInfo()
            }.addTo(compositeDisposable)
        // Back clicks are throttled the same way. UnlockService is started with the serial number
        // only after an edit click has set fromEdit.
        studyActivity.onBackClick
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeBy {
                // 不是从编辑界面进入报告界面，返回时无需解锁
                if (!fromEdit) {
                    return@subscribeBy
                }
                studyActivity.startService(
                    studyActivity.intentFor<UnlockService>("checkSerialNum" to checkSerialNum)
                )
            }.addTo(compositeDisposable)
        observeSaveResult()
    }

    private fun observeViewModel() {
        // On success the items rebuild the list; a null payload is ignored.
        viewModel.observeReportItems().observe(this) { event ->
            handleEventState(
                event,
                success = { event.data?.let { onReportLoaded(it) } },
                error = {
                    showMessageToast(studyActivity, event.message)
                }
            )
        }
        // A bitmap success that arrives while a save is pending clears isSubmitting and the
        // activity's changed flag, even when the bitmap itself is null.
        viewModel.observeBitmap().observe(this) { event ->
            handleEventState(event, success = {
                if (isSubmitting) {
                    isSubmitting = false
                    studyActivity.setReportChanged(false)
                }
                val bitmap = event.data ?: return@handleEventState
                setImageVisible(true)
                if (studyActivity.findViewById<PacsTabBar>(R.id.tab_bar).selectedIndex == 1) {
                    studyActivity.findViewById<AppCompatTextView>(R.id.tv_edit).visibility = View.VISIBLE
                }
                pacs_image_view.loadBitmap(bitmap)
            }, error = {
                if (event.messageResId > 0) studyActivity.showToast(event.messageResId)
                else showMessageToast(studyActivity, event.message)
            })
        }
        // This observer bypasses handleEventState, so the progress bar is not toggled while
        // templates load. On success the tree is handed to the template view, and clicking a
        // parent node opens its dialog.
        viewModel.observeTemplateTree().observe(this) { event ->
            if (Event.Status.SUCCESS == event.status) {
                rl_report_template.setTemplateItems(event.data as ArrayList<TemplateParentNode>)
                rl_report_template.onItemClickListener.subscribeBy {
                    showTemplateDialog(it)
                }
            } else if (Event.Status.ERROR == event.status) {
                if (event.messageResId > 0) studyActivity.showToast(event.messageResId)
                else showMessageToast(studyActivity, event.message)
            }
        }
    }

    // 按事件状态执行对应回调，并切换加载进度条
    private fun <T> handleEventState(
        event: Event<T>,
        loading: () -> Unit = {},
        success: () -> Unit = {},
        error: () -> Unit = {}
    ) {
        // LOADING shows pb_loading, while SUCCESS and ERROR hide it after running their callback.
        when (event.status) {
            Event.Status.LOADING -> {
                loading()
                pb_loading.visibility = View.VISIBLE
            }
            Event.Status.SUCCESS -> {
                success()
                pb_loading.visibility = View.GONE
            }
            Event.Status.ERROR -> {
                error()
                pb_loading.visibility = View.GONE
            }
        }
    }

    /**
     * The image is hidden and the list is shown first. In preview mode the method returns before
     * the list is rebuilt or the buttons are rebound.
     */
    private fun onReportLoaded(data: List<ReportItem>) {
        setImageVisible(false)
        studyActivity.findViewById<AppCompatTextView>(R.id.tv_edit).visibility = View.INVISIBLE
        if (isPreview) {
            return
        }
        setupReportList(data)
        bindToolbarButtons()
    }

    /**
     * The dialog can be closed only with tv_close. On success the template content is appended to
     * the fields and the dialog is dismissed; on error only a toast appears and the dialog stays
     * open.
     */
    private fun showTemplateDialog(node: TemplateParentNode) {
        // 设置模板弹框内容视图
        val rootView = layoutInflater.inflate(R.layout.layout_menu, null, false)
        val title = rootView.findViewById<AppCompatTextView>(R.id.tv_menu_title)
        title.text = node.title
        val rvMenu = rootView.findViewById<RecyclerView>(R.id.rv_menu)
        // 创建弹框
        val templateDialog = MaterialDialog(studyActivity)
        templateDialog.customView(view = rootView, noVerticalPadding = true)
        templateDialog.cancelOnTouchOutside(false)
        templateDialog.cancelable(false)
        templateDialog.show()
        val tvClose = rootView.findViewById<AppCompatTextView>(R.id.tv_close)
        tvClose.setOnClickListener {
            templateDialog.dismiss()
        }
        viewModel.loadContent(node.tid)
            .subscribeBy(onError = {
                showMessageToast(studyActivity, it.message)
            }, onSuccess = { children ->
                fillReportContent(children.data, true)
                templateDialog.dismiss()
            }).addTo(compositeDisposable)
    }

    /**
     * 文书列表显示，滚动条的高度设置一下，
     * MarginBottom为底部快捷操作View的高度
     */
    private fun setupReportList(data: List<ReportItem>) {

        // The cast assumes the view model delivers an ArrayList.
        this@ReportFragment.reportItems = data as ArrayList<ReportItem>

        // 初始化对应的请求实体map
        this@ReportFragment.reportRequestBody = viewModel.getReportParams(reportItems)

        reportAdapter.setItems(data)
        val rv = rl_report_content
        // The margin is applied in a post so that ll_btn_layout has been measured and its height
        // is not zero.
        rv.post { adjustListMargin(rv) }
        rv.layoutManager = LinearLayoutManager(
            studyActivity, LinearLayoutManager.VERTICAL, false
        )
        // setupReportList runs on every reload, so the divider is added only once. The divider is
        // skipped for the last item: with 5 items, positions 0 to 3 get one.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(DividerBuilder().build { position ->
                position != (rv.adapter?.itemCount ?: 0) - 1
            })
        }
        rv.adapter = reportAdapter
    }

    /**
     * 文书列表的MarginBottom设置为底部快捷操作View的高度
     */
    private fun adjustListMargin(view: RecyclerView) {
        // The bottom margin equals the button bar's height, so the last field is not covered by
        // the bar.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            ll_btn_layout.height
        )
        view.layoutParams = layoutParams
    }

    /**
     * 选择类条目点击，弹出选项列表
     */
    private fun onSelectItemClick(
        recyclerView: RecyclerView,
        textView: TextView,
        list: List<ReportItem>
    ) {
        // The adapter stores each row's ReportItem in the TextView's tag.
        val associationData = textView.tag as ReportItem
        // 如果当前点击的选项是结果原因，且审核结果未勾选不合格，直接返回
        val isInvalidRefuseReason = refuseReasonKey == associationData.configKey
                && reportRequestBody[refuseStateKey] != "1"
        if (isInvalidRefuseReason) {
            return
        }
        val selectable = MaterialDialog(studyActivity).also { dialog ->
            // 先获取选项的名称列表
            val nameArray = associationData.selectData.map {
                it.name
            }
            // The chosen option's code goes into the request map, while its display name is shown
            // in the view.
            dialog.listItems(items = nameArray) { _, index, item ->
                reportRequestBody[associationData.configKey] =
                    associationData.selectData[index].code
                textView.text = item
                // 如果修改的是结果标识，则需要清空结果原因的内容
                if (refuseStateKey == associationData.configKey) {
                    // If the reason row is off screen, no holder is found and only the map entry
                    // is cleared.
                    val position = list.indexOfFirst {
                        it.configKey == refuseReasonKey
                    }
                    // 通过Position获取Item的View及其内部组件
                    val reasonHolder = recyclerView.findViewHolderForAdapterPosition(position)
                            as ReportAdapter.ReportViewHolder?
                    reasonHolder?.dataView?.clearText()
                    reportRequestBody[refuseReasonKey] = ""
                }
            }
        }
        selectable.show()
    }

    /**
     * 切换图片与文书列表的显示
     */
    private fun setImageVisible(isVisible: Boolean) {
        // The list and the button bar are visible exactly when the image is not.
        pacs_image_view.visibility = isVisible.visibilityOf()
        rl_report_content.visibility = (!isVisible).visibilityOf()
        ll_btn_layout.visibility = (!isVisible).visibilityOf()
    }

    /**
     * @return true: 图片可见，反之为文书列表
     */
    fun isImageShown(): Boolean {
        // Reports whether the image is currently shown instead of the field list.
        return pacs_image_view.visibility == View.VISIBLE
    }

    /**
     * 模板接口触发，填充点击的文书段落内容
     */
    private fun fillReportContent(
        templateItems: List<TemplateChildNode>?,
        isAppend: Boolean
    ) {
        // Each template child targets the item whose configKey equals its bindId. If that row is
        // on screen, its view is edited and the resulting text is copied into the map.
        templateItems?.forEach {
            val holder = rl_report_content
                .findViewHolderForAdapterPosition(reportItems.indexOfFirst { item ->
                    item.configKey == it.bindId
                }) as ReportAdapter.ReportViewHolder?
            holder?.dataView?.apply {
                val data = it.content
                if (isAppend) {
                    appendText(data)
                } else {
                    text = data
                }
                reportRequestBody[it.bindId] = text.toString()
            }
                ?: reportItems.find { item -> item.configKey == it.bindId }?.apply {
                    // 条目不在屏幕上：填入其数据，滚动回来时显示
                    data = if (isAppend) (data ?: "") + (it.content ?: "") else it.content
                    reportRequestBody[it.bindId] = data ?: ""
                }
        }
    }

    /**
     * 绑定按钮点击事件
     */
    private fun bindToolbarButtons() {
        // 绑定[模板]按钮事件
        tv_template.setOnClickListener {
            // 点击出现/关闭模板DrawerLayout
            dl_template.toggleDrawer(GravityCompat.START)
            // 设置可滚动范围，不影响完全展示
            val padding = rl_report_template.run {
                // The current left, top and right padding are kept, and only the bottom padding is
                // replaced.
                Triple(paddingLeft, paddingTop, paddingRight)
            }
            // The bottom padding equals the button bar's height, so the last template can scroll
            // above the bar.
            rl_report_template.setPadding(
                padding.first,
                padding.second,
                padding.third,
                ll_btn_layout.height,
            )
        }
        bindPreviewButton()
        bindTemporarySaveButton()
        bindSubmitButton()
        bindSelectionEvents()
    }

    private fun bindSelectionEvents() {
        // The event streams live on the adapter's companion object and are shared by every adapter
        // instance. Subscriptions are disposed through compositeDisposable.
        val eventBus: ReportAdapter.Companion = ReportAdapter.Companion
        eventBus.selectClicks
            .observable
            .subscribeBy {
                // Any selection click marks the report as changed, even when the dialog is then
                // refused or cancelled.
                studyActivity.setReportChanged(true)
                onSelectItemClick(rl_report_content, it, reportItems)
            }.addTo(compositeDisposable)
        eventBus.textEdits
            .observable
            .subscribeBy {
                studyActivity.setReportChanged(true)
                // Each text edit overwrites the map entry for its configKey.
                reportRequestBody[it.configKey] = it.data
            }.addTo(compositeDisposable)
    }

    /**
     * [预览]按钮事件绑定
     * 提交预览
     */
    private fun bindPreviewButton() {
        tv_preview.setOnClickListener {
            // isPreview makes the next report-items success skip rebuilding the list. lastAction
            // is not changed here.
            this.isPreview = true
            viewModel.submitReport(
                reportRequestBody,
                ReportViewModel.SaveMode.PREVIEW_SAVE
            )
        }
    }

    /**
     * [暂存]按钮事件绑定
     * 暂存文书内容修改
     */
    private fun bindTemporarySaveButton() {
        tv_temporary_save.setOnClickListener {
            // isSubmitting lets the bitmap observer clear the changed flag once the save returns
            // an image.
            isPreview = false
            isSubmitting = true
            lastAction = ReportViewModel.SaveMode.TEMPORARY_SAVE
            viewModel.submitReport(
                reportRequestBody,
                lastAction!!
            )
        }
    }

    /**
     * [提交]按钮事件绑定
     * 提交文书内容修改
     */
    private fun bindSubmitButton() {
        tv_submit.setOnClickListener {
            // 如果审核结果标识勾选不合格，但是没有填写审核原因，Toast提示
            val isRejected = reportRequestBody[refuseStateKey] == "1"
            val invalidReason = reportRequestBody[refuseReasonKey]?.isEmpty() ?: true
            if (isRejected && invalidReason) {
                showMessageToast(studyActivity, getString(R.string.msg_input_refuse_reason))
                return@setOnClickListener
            }
            isPreview = false
            isSubmitting = true
            lastAction = ReportViewModel.SaveMode.SUBMIT
            // lastAction is recorded so the confirmation dialog in observeSaveResult can resubmit
            // with the same mode.
            viewModel.submitReport(
                reportRequestBody,
                lastAction!!
            )
        }
    }

    private fun observeSaveResult() {
        viewModel.observeAddReportResult().observe(this) {
            pb_loading.visibility = View.GONE
            // Only the codes "ifMasculine" and "illegalChecks" open a confirmation dialog; every
            // other result just shows its message.
            when (it?.code) {
                "ifMasculine", "illegalChecks" -> {
                    MaterialDialog(studyActivity).show {
                        title(text = it?.message)
                        // Only the String entries of detail are listed, one per line, and other
                        // element types are skipped. A null detail gives an empty message.
                        val data = it?.detail?.fold(StringBuilder()) { builder, element ->
                            if (element is String) {
                                builder.append(element + "\n")
                            }
                            builder
                        } ?: StringBuilder()
                        message(text = data)
                        negativeButton(text = getString(R.string.cancel))
                        positiveButton(text = getString(R.string.confirm)) {
                            // Confirming resubmits the same map and mode with false as the third
                            // argument.
                            viewModel.submitReport(
                                reportRequestBody,
                                lastAction!!,
                                false
                            )
                        }
                        cancelable(false)
                        cancelOnTouchOutside(false)
                    }
                }
                else -> showFragmentMessage(this, it?.message)
            }
        }
    }

    /**
     * 是否从编辑界面进入，
     * 返回时需据此判断是否解锁
     */
    private var fromEdit = false

    /**
     * When this field is "1", the report is rejected and REFUSEREASON must be filled in before
     * submitting.
     */
    private val refuseStateKey = "REFUSESTATE"

    private val refuseReasonKey = "REFUSEREASON"

    private lateinit var studyActivity: StudyDetailActivity

    private lateinit var checkSerialNum: String

    /**
     * Maps each item's configKey to the string value that is sent on save.
     */
    private lateinit var reportRequestBody: MutableMap<String, String>

    private lateinit var reportItems: ArrayList<ReportItem>

    /**
     * Set only by the preview button and cleared by the save and submit buttons.
     */
    private var isPreview = false

    /**
     * Holds the last temporary-save or submit mode so it can be reused for a confirmed resubmit.
     */
    private var lastAction: ReportViewModel.SaveMode? = null

    /**
     * 是否为提交操作
     */
    private var isSubmitting = false

    companion object {
        /**
         * The serial number is passed through arguments and read back by the lazy viewModel
         * initializer.
         */
        fun newInstance(checkSerialNum: String): ReportFragment {
            return ReportFragment().apply {
                arguments = Bundle().apply {
                    putString("CHECK_SERIAL_NUM", checkSerialNum)
                }
            }
        }
    }
}
