// The views of layout activity_pacs as the kotlin-android-extensions plugin made them for a Fragment (the plugin is
// gone from Kotlin 2.x): ReportFragment reads them through this import.
package kotlinx.android.synthetic.main.activity_pacs

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.widgets.widgets.TemplateTreeView

/**
 * Each of these properties looks the view up again on every read. requireView() throws while the
 * fragment has no view, that is, before onCreateView or after onDestroyView.
 */
val Fragment.pacs_image_view: ImageView get() = requireView().findViewById(R.id.pacs_image_view)
val Fragment.rl_report_content: RecyclerView get() = requireView().findViewById(R.id.rl_report_content)
/**
 * Typed as TemplateTreeView, so reading it fails if the layout's view with this id is another
 * class.
 */
val Fragment.rl_report_template: TemplateTreeView get() = requireView().findViewById(R.id.rl_report_template)
val Fragment.pb_loading: ProgressBar get() = requireView().findViewById(R.id.pb_loading)
val Fragment.ll_btn_layout: LinearLayout get() = requireView().findViewById(R.id.ll_btn_layout)
/**
 * The drawer that holds the template tree.
 */
val Fragment.dl_template: DrawerLayout get() = requireView().findViewById(R.id.dl_template)
val Fragment.tv_template: AppCompatTextView get() = requireView().findViewById(R.id.tv_template)
val Fragment.tv_preview: AppCompatTextView get() = requireView().findViewById(R.id.tv_preview)
val Fragment.tv_temporary_save: AppCompatTextView get() = requireView().findViewById(R.id.tv_temporary_save)
val Fragment.tv_submit: AppCompatTextView get() = requireView().findViewById(R.id.tv_submit)
