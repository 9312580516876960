/*
 * Binds PatientStudy records to related-study rows and sends each row tap into one PublishSubject
 * held in the companion object, so every adapter instance reports to the same stream. setData
 * replaces the list and redraws every row. onBindViewHolder fills the text views, showing null
 * fields as empty. When thumbnails are enabled, it observes a LiveData from the view model that
 * delivers the picture for Glide. That LiveData is stored as the thumbnail's tag so that a later
 * rebind of the row can detach it first.
 */
package studylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.bumptech.glide.Glide
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Rows of the related studies: patient, study, time, status and (when enabled) the thumbnail; a tap emits the study. */
class StudyListAdapter(
    private val activity: BaseActivity,
    private val viewModel: StudyListViewModel,
    private val thumbnailEnabled: Boolean
) : RecyclerView.Adapter<StudyListAdapter.ViewHolder>() {

    private var studies: List<PatientStudy> = emptyList()

    /**
     * A null list shows no rows. No diff is computed, so notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setData(data: List<PatientStudy>?) {
        studies = data ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = studies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_related_study, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val study = studies[position]
        val view = holder.itemView
        fun text(id: Int, value: String) {
            view.findViewById<TextView>(id).text = value
        }
        text(R.id.tv_name, study.patientName ?: "")
        text(R.id.tv_age_and_gender, "${study.sex ?: ""} ${study.studyAge ?: ""}")
        text(R.id.tv_study_description, "${study.deviceTypeName ?: ""} ${study.studyDescription ?: ""}")
        text(R.id.tv_time, study.studyTime ?: "")
        text(R.id.tv_study_status, study.studyStatusCN ?: "")
        val thumbnail = view.findViewById<ImageView>(R.id.iv_thumbnail)
        thumbnail.visibility = if (thumbnailEnabled) View.VISIBLE else View.GONE
        // a recycled row drops the thumbnail (and its observer) of the study it showed before
        (thumbnail.getTag(R.id.iv_thumbnail) as? LiveData<*>)?.removeObservers(activity)
        // Cancels any pending Glide load into this view, so a late result for the previous study
        // cannot land in the reused row.
        Glide.with(thumbnail).clear(thumbnail)
        if (thumbnailEnabled) {
            val url = viewModel.loadThumbnail(study.checkSerialNum)
            thumbnail.setTag(R.id.iv_thumbnail, url)
            // The observer is tied to the activity's lifecycle, not the row's, which is why the
            // tag's previous LiveData is detached above on every rebind.
            url.observe(activity) { Glide.with(thumbnail).load(it).into(thumbnail) }
        }
        view.setOnClickListener { clickEvents.emit(study) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** The tapped studies of every related-study list. */
    class ClickEvents {
        /**
         * A PublishSubject delivers only taps made after a subscriber joins; earlier taps are not
         * replayed.
         */
        private val subject = PublishSubject.create<PatientStudy>()

        fun clicks(): Observable<PatientStudy> = subject

        fun emit(study: PatientStudy) = subject.onNext(study)
    }

    companion object {
        @JvmField
        val clickEvents = ClickEvents()
    }
}
