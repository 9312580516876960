/*
 * Hosts one study's three pages in one container: viewer, report and related studies, in that
 * order. They are added once under tags "tab0" to "tab2" and switched by hide and show. The report
 * page works through this activity: it listens to onEditClick, sets reportChanged for unsaved
 * edits, and hears of leaving through onBackClick. Back and the back button both go through
 * onBackPressed, which asks first if the report changed.
 */
package com.neusoft.android.pacsmobile.pages.studydetail

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.base.BaseActivity
import app.pacs.viewer.ImageViewerFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding3.view.clicks
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.widgets.widgets.PacsTabBar
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pages.reportedit.ReportFragment
import studylist.StudyListFragment

/** One study: the image viewer, report and related-studies tabs of the PacsTabBar. */
class StudyDetailActivity : BaseActivity() {

    override val layoutId = R.layout.activity_study_detail

    private val editButton by lazy { findViewById<AppCompatTextView>(R.id.tv_edit) }

    /**
     * A PublishSubject, so a subscriber only gets leaves that happen after it subscribes.
     */
    private val backClicks = PublishSubject.create<Unit>()

    private var reportChanged = false

    /**
     * showPage depends on this order: index 1 must be the ReportFragment.
     */
    private lateinit var pages: List<Fragment>

    /** Clicks on the report's edit button. */
    val onEditClick: Observable<Unit> by lazy { editButton.clicks().share() }

    /** Emits when the user leaves the study. */
    val onBackClick: Observable<Unit> get() = backClicks

    /** Unsaved report edits make leaving ask first. */
    fun setReportChanged(changed: Boolean) {
        reportChanged = changed
    }

    override fun initView() {
        // A missing extra becomes an empty string.
        val checkSerialNum = intent.getStringExtra(CHECK_SERIAL_NUM) ?: ""
        val deviceTypeName = intent.getStringExtra(DEVICE_TYPE_NAME) ?: ""
        val relatedStudies: StudyListFragment.Companion = StudyListFragment.Companion
        val creators = listOf<() -> Fragment>(
            { ImageViewerFragment.create(checkSerialNum, deviceTypeName) },
            { ReportFragment.newInstance(checkSerialNum) },
            { relatedStudies.newInstance(checkSerialNum) })
        // After recreation the fragment manager restores the tagged fragments. Looking them up by
        // tag reuses them instead of adding duplicates.
        pages = creators.mapIndexed { i, create -> supportFragmentManager.findFragmentByTag("tab$i") ?: create() }
        supportFragmentManager.beginTransaction().apply {
            pages.forEachIndexed { i, page -> if (!page.isAdded) add(R.id.fl_container, page, "tab$i") }
        }.commitNow()
        findViewById<PacsTabBar>(R.id.tab_bar).setOnItemClickListener { index, _ -> showPage(index) }
        findViewById<View>(R.id.back_button).setOnClickListener { onBackPressed() }
    }

    /** Shows one tab; only the shown one is resumed, so each tab loads when first shown. */
    private fun showPage(index: Int) {
        supportFragmentManager.beginTransaction().apply {
            pages.forEachIndexed { i, page ->
                if (i == index) show(page).setMaxLifecycle(page, Lifecycle.State.RESUMED)
                else hide(page).setMaxLifecycle(page, Lifecycle.State.STARTED)
            }
        }.commit()
        // The edit button shows only on the report tab, and only once that page has a view and
        // isImageShown() is true. INVISIBLE keeps its place in the layout.
        val editable = index == 1 && (pages[1] as ReportFragment).view != null && (pages[1] as ReportFragment).isImageShown()
        editButton.visibility = if (editable) View.VISIBLE else View.INVISIBLE
    }

    override fun onBackPressed() {
        if (!reportChanged) return leave()
        MaterialDialog(this).show {
            title(R.string.dialog_title)
            message(R.string.report_unsaved)
            negativeButton(R.string.cancel)
            positiveButton(R.string.confirm) { leave() }
        }
    }

    private fun leave() {
        // The emit comes before finish, so subscribers react while the activity is still alive.
        backClicks.onNext(Unit)
        finish()
    }

    companion object {
        private const val CHECK_SERIAL_NUM = "CHECK_SERIAL_NUM"
        private const val DEVICE_TYPE_NAME = "DEVICE_TYPE_NAME"

        /**
         * Null arguments are put as null extras, which initView turns into empty strings.
         */
        fun start(context: Context, checkSerialNum: String?, deviceTypeName: String?) {
            context.startActivity(Intent(context, StudyDetailActivity::class.java)
                .putExtra(CHECK_SERIAL_NUM, checkSerialNum).putExtra(DEVICE_TYPE_NAME, deviceTypeName))
        }
    }
}
