/*
 * Asks the server for version information for a package and version name, returning a Result
 * rather than throwing. The request runs on Dispatchers.IO, and getInstance hands out one shared
 * repository.
 */
package app.version

import com.neusoft.android.pacsmobile.source.network.http.AuthApi
import com.neusoft.android.pacsmobile.source.network.http.model.Version
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 版本仓库：检查是否有更新
 */
class VersionRepository {

    private val authApi: AuthApi by lazy { AuthApi.create() }

    suspend fun getVersionInfo(packageName: String, versionName: String): Result<Version> {
        // Starts from a non-ok default, so failure paths only overwrite code or message and the
        // caller still receives a Version object.
        var result = Result(
            "ng", "", null, null, Version("", "", "newest", "")
        )
        withContext(Dispatchers.IO) {
            try {
                val wrapper = authApi.getVersion(packageName, versionName)
                if (wrapper.isSuccessful) {
                    val r = wrapper.body()
                    // Only an ok body replaces the default; otherwise the HTTP status message is
                    // kept.
                    if (r != null && r.isOk) {
                        result = r
                    } else {
                        result.message = wrapper.message()
                    }
                } else {
                    result.code = wrapper.code().toString()
                    result.message = wrapper.message()
                }
            } catch (e: Exception) {
                // Exceptions are swallowed and only their message is copied into the result.
                result.message = e.message
            }
        }
        return result
    }

    companion object {
        @Volatile
        private var instance: VersionRepository? = null

        fun getInstance(): VersionRepository{
            // The Volatile read skips the lock once an instance exists, and the second check
            // inside synchronized stops two threads from each creating one.
            return instance ?: synchronized(this){
                instance ?: VersionRepository().also {
                    instance = it
                }
            }
        }
    }

}
