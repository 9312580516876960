/*
 * Fetches and uploads a study's attachments through one BizApi client, which is created on first
 * use and then shared by both calls. Each call switches to the IO dispatcher and returns the raw
 * Retrofit response, so the caller checks the HTTP status and the Result body itself.
 */
package app.attachment

import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.File

/** Attachments (the consent photos) of a study: the URLs of those uploaded, and the upload of one file. */
class AttachmentRepository {

    private val api: BizApi by lazy { BizApi.create() }

    suspend fun getAttachments(checkSeriesNum: String, attachmentType: String): Response<Result<List<String>>> =
        withContext(Dispatchers.IO) { api.getAttachment(checkSeriesNum, attachmentType) }

    suspend fun uploadAttachment(file: File, checkSeriesNum: String, attachmentType: String): Response<Result<Any>> =
        withContext(Dispatchers.IO) {
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            api.uploadAttachment(part, checkSeriesNum.toRequestBody(), attachmentType.toRequestBody())
        }
}
