/*
 * Fetches a technician application form and registers an application through a lazily created
 * BizApi, running each call on the IO dispatcher. The form call returns the raw Retrofit response,
 * while register turns every outcome into a Result.
 */
package app.technician

import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.ApplicationFormEntity
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class TechnicianApplicationFormRepository {

    private val bizApi: BizApi by lazy {
        BizApi.create()
    }


    suspend fun getTechnicianApplicationForm(checkSeriesNum: String): Response<ApplicationFormEntity> {
        return withContext(Dispatchers.IO) {
            return@withContext bizApi.getElectronicApp(checkSeriesNum)
        }
    }

    suspend fun register(checkSn: String): Result<Any> {
        var result: Result<Any> = Result("ng", "", null, null, Any())
        withContext(Dispatchers.IO) {
            try {
                val response = bizApi.updateApplicationRegister(checkSn)
                if (response.isSuccessful) {
                    // an empty body leaves the default result in place
                    result = response.body() ?: return@withContext
                } else {
                    // An HTTP error keeps the default status but copies the reply's message and
                    // code, so a 404 reply gives code "404".
                    result.message = response.message()
                    result.code = response.code().toString()
                }
            } catch (e: Exception) {
                // A thrown call keeps the default status and clears the message.
                result.message = null
            }
        }

        return result
    }

}
