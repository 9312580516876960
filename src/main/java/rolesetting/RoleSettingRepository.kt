/*
 * Wraps the role-setting calls of one lazily created BizApi, and every method runs its request on
 * Dispatchers.IO. addRole and permissions turn each outcome into a Result: the server's own body
 * on success, or a default whose code is "ng" with failure details filled in. bindRole, getRoles
 * and getUsers return the raw Retrofit Response. They rethrow any exception wrapped in a new
 * Exception, so callers must check the status and catch errors themselves.
 */
package rolesetting

import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.AddRoleRequestBody
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.PacsRole
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.Permission
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.util.ArrayList

class RoleSettingRepository {

    /**
     * Created on the first call to any method and then shared by all later calls.
     */
    private val api: BizApi by lazy {
        BizApi.create()
    }

    suspend fun addRole(
        roleName: String,
        description: String,
        user: User,
        perission: List<String>
    ): Result<Any> {
        // Returned unchanged in shape unless the body is non-null and isOk. Failures only
        // overwrite code or message on this object, so its code stays "ng" unless the HTTP status
        // replaces it.
        var result = Result<Any>("ng", "", null, null, Any())
        withContext(Dispatchers.IO) {
            try {
                with(api) {
                    val requestBody =
                        AddRoleRequestBody(
                            user.loginId,
                            perission,
                            description,
                            roleName,
                            user.userId
                        )
                    val response = addRole(requestBody)
                    if (response.isSuccessful) {
                        val res = response.body()
                        if ((res != null) && (res.isOk)) {
                            result = res
                        } else {
                            // The body's message comes first and the HTTP status text second. A
                            // 200 reply whose body has isOk false keeps code "ng" with the body's
                            // message.
                            result.message = res?.message ?: response.message()
                        }
                    } else {
                        // An HTTP 500 gives code "500" and the status text as the message.
                        result.code = "${response.code()}"
                        result.message = response.message()
                    }
                }
            } catch (e: Exception) {
                // Exceptions do not reach the caller. The code stays "ng" and the message may be
                // null.
                result.message = e.message
            }
        }
        return result
    }

    suspend fun bindRole(user: User, roleId: String): Response<Result<Any>> =
        withContext(Dispatchers.IO) {
            try {
                with(api) {
                    // The user's loginId is sent as the creator of the binding.
                    bindRole(
                        mapOf(
                            "userId" to user.userId,
                            "creator" to user.loginId,
                            "roleId" to roleId
                        )
                    )
                }
            }catch (e: Exception){
                // The original exception becomes the cause, and the failure still reaches the
                // caller, unlike in addRole.
                throw Exception(e)
            }
        }

    suspend fun getRoles(userId: String): Response<Result<PacsRole>> =
        withContext(Dispatchers.IO) {
            try {
                with(api) {
                    getRoles(mapOf("userId" to userId))
                }
            }catch (e: Exception){
                throw Exception(e)
            }
        }

    suspend fun getUsers(): Response<Result<ArrayList<User>>> =
        withContext(Dispatchers.IO) {
            try {
                with(api) {
                    getUsers()
                }
            }catch (e: Exception){
                throw Exception(e)
            }
        }

    suspend fun permissions(): Result<List<Permission>> {
        // Follows the same scheme as addRole. On failure the default's empty list is returned in
        // place of the server's permissions.
        var result = Result<List<Permission>>("ng", "", null, null, listOf())
        withContext(Dispatchers.IO) {
            try {
                with(api) {
                    val response = getPermissions()
                    if (response.isSuccessful) {
                        val res = response.body()
                        if ((res != null) && (res.isOk)) {
                            result = res
                        } else {
                            result.message = res?.message ?: response.message()
                        }
                    } else {
                        result.code = "${response.code()}"
                        result.message = response.message()
                    }
                }
            } catch (e: Exception) {
                result.message = e.message
            }
        }
        return result
    }

}
