/*
 * Wraps two BizApi calls as Singles that run on io threads and deliver on the main thread. The
 * Response is passed on unread, so the caller checks its status and body.
 */
package app.repository

import app.extensions.singleSchedulerHelper
import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy
import com.neusoft.android.pacsmobile.source.network.http.model.Thumbnail
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import io.reactivex.Single
import retrofit2.Response

/** The study list searched and paged by a SearchCondition, and a study's thumbnail. */
class PatientStudyRepository {

    /**
     * Created on the first call and reused by both queries.
     */
    private val api by lazy { BizApi.create() }

    fun getPatientStudies(condition: SearchCondition): Single<Response<List<PatientStudy>>> =
        api.getPatientStudyList(condition).compose(singleSchedulerHelper())

    fun getThumbnail(checkSerialNum: String): Single<Response<Thumbnail>> =
        api.getThumbnailUrl(checkSerialNum).compose(singleSchedulerHelper())
}
