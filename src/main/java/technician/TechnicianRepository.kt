/*
 * Fetches a technician study list for a search condition by calling a remote API on the IO
 * dispatcher, and hands back the raw Retrofit response so callers check status and body.
 */
package technician

import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Technician
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * 技师列表数据仓库类
 */
class TechnicianRepository {

    /**
     * Created on first use; Kotlin's default synchronized lazy builds only one instance even if
     * calls race.
     */
    private val api: BizApi by lazy { BizApi.create() }

    /**
     * withContext moves the call off the caller's thread and returns the API response unchanged.
     */
    suspend fun getTechnicianStudyList(condition: SearchCondition): Response<List<Technician>> = withContext(Dispatchers.IO) {
        api.getRisPatientStudyList(condition)
    }
}
