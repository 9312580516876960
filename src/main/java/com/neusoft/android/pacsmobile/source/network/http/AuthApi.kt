/*
 * Retrofit interface for the sign-in server. Calls that return Single go through the RxJava2
 * adapter, and suspend calls run as coroutines. Every call returns a Response, so callers check
 * the HTTP status themselves. create builds a fresh OkHttp client and Retrofit on each call, with
 * the scheme and TLS set from AppConfig's security type.
 */
package com.neusoft.android.pacsmobile.source.network.http

import app.local.AppConfig
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType
import com.neusoft.android.pacsmobile.source.network.http.model.Version
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/** The sign-in service of the PACS server: tokens, the user's roles, the patient header and the app version. */
interface AuthApi {

    /**
     * Password grant, sent form-encoded; the grant type and scope default so callers pass only the
     * credentials.
     */
    @FormUrlEncoded
    @POST("auth/oauth/token")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String = "password",
        @Field("scope") scope: String = SCOPE
    ): Single<Response<Token>>

    /** A new access token; [roleId] is the role to act in (the login id keeps the current one). */
    @FormUrlEncoded
    @POST("auth/oauth/token")
    fun refreshToken(
        @Field("grant_type") grantType: String = REFRESH_GRANT,
        @Field("refresh_token") refreshToken: String?,
        @Field("scope") scope: String = SCOPE,
        @Field("role_id") roleId: String?
    ): Single<Response<Token>>

    /**
     * Sent as a JSON body by the Gson converter, unlike the form-encoded token calls.
     */
    @POST("auth/roles")
    fun getRoleList(@Body params: Map<String, String>): Single<Response<List<Role>>>

    /**
     * The patient header comes back as a flat map of string to string.
     */
    @GET("auth/patientInfo")
    suspend fun getPatientInfo(@Query("checkserialnum") checkSerialNum: String): Response<Map<String, String>>

    @GET("auth/version")
    suspend fun getVersion(
        @Query("product") packageName: String,
        @Query("version") versionName: String
    ): Response<Result<Version>>

    companion object {
        const val REFRESH_GRANT = "refresh_token"
        const val SCOPE = "server"

        // A getter, not a stored value: each read builds a new client and Retrofit.
        val instance: AuthApi get() = create()

        fun create(): AuthApi {
            val config = AppConfig.getInstance()
            // Only NONE uses plain http; every other type uses https.
            val scheme = if (config.securityType == RequestSecurityType.NONE) "http" else "https"
            val builder = OkHttpClient.Builder()
            if (config.securityType == RequestSecurityType.HTTPS_SELF_SIGNED) {
                // For self-signed servers, SSLHelper's socket factory, its first trust manager and
                // its hostname verifier replace the defaults.
                builder.sslSocketFactory(SSLHelper.INSTANCE.createSocketFactory(), SSLHelper.INSTANCE.createTrustManagers()[0])
                builder.hostnameVerifier(SSLHelper.INSTANCE.hostnameVerifier())
            }
            val client = builder.connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).build()
            return Retrofit.Builder()
                .baseUrl("$scheme://${config.hostAndPort}/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AuthApi::class.java)
        }
    }
}
