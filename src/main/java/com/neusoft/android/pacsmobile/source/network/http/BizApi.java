/*
 * Declares the Retrofit endpoints of the mobile PACS backend and builds the client that calls
 * them. Companion.create reads the host and security type from AppConfig and derives the base URL.
 * It then wires an OkHttp client where TokenInterceptor stamps each outgoing request with the
 * current bearer token, app version and platform. NeuAuthenticator answers a 401 by refreshing the
 * token through AuthApi and returning the refused request with the new token. Both read and write
 * the token state held by UserResource, so a token refreshed for one call is used by the next.
 */
package com.neusoft.android.pacsmobile.source.network.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.neusoft.android.pacsmobile.App;
import com.neusoft.android.pacsmobile.source.network.http.model.AppSettings;
import com.neusoft.android.pacsmobile.source.network.http.model.ApplicationFormEntity;
import com.neusoft.android.pacsmobile.source.network.http.model.Features;
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType;
import com.neusoft.android.pacsmobile.source.network.http.model.Thumbnail;
import com.neusoft.android.pacsmobile.source.network.http.model.WidthLevel;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result;
import com.neusoft.android.pacsmobile.source.network.http.model.report.AddReportResult;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportImage;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateChildNode;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateParentNode;
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.AddRoleRequestBody;
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.PacsRole;
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.Permission;
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.User;
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition;
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuInfo;
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuRelation;
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Technician;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token;

import app.extensions.ContextUtilsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import app.local.AppConfig;
import app.local.UserResource;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import io.reactivex.Single;

/**
 * Every path is relative and resolves under a base URL ending in pacs-mobile/, so
 * mobile/getAllList becomes .../pacs-mobile/mobile/getAllList. Methods returning Single go through
 * RxJava2CallAdapterFactory. Methods taking a trailing Continuation and returning Object are
 * Kotlin suspend functions seen from Java, which Retrofit runs as coroutines.
 */
public interface BizApi {
    // Shared companion instance
    Companion Companion = BizApi.Companion.INSTANCE;

    @GET("mobile/getAllList")
    Object getAllList(Continuation<? super Response<SearchConditionMenuInfo>> continuation);

    /**
     * The SearchCondition body is serialized to JSON by the Gson converter set in create.
     */
    @POST("mobile/getPatientStudyList")
    Single<Response<List<PatientStudy>>> getPatientStudyList(@Body SearchCondition params);

    @POST("mobile/getStudyRelationList")
    Single<Response<List<PatientStudy>>> getStudyRelationList(@Body Map<String, String> params);

    /**
     * Same GET as getElectronicApp but delivered as a Single for RxJava callers. The query key
     * here is lower-case checkserialnum, while the attachment calls send checkSerialNum, so each
     * key must match what its endpoint expects.
     */
    @GET("mobile/getElectronicApp")
    Single<Response<ApplicationFormEntity>> getElectronicAppCall(@Query("checkserialnum") String checkSerialNum);

    @GET("mobile/getElectronicApp")
    Object getElectronicApp(@Query("checkserialnum") String checkSerialNum, Continuation<? super Response<ApplicationFormEntity>> continuation);

    @GET("mobile/thumbnailurl")
    Single<Response<Thumbnail>> getThumbnailUrl(@Query("checkserialnum") String checkSerialNum);

    /**
     * Map bodies are sent by Gson as flat JSON objects of string keys and values.
     */
    @POST("reportConfig/getConfig")
    Single<Response<Result<ReportImage>>> getReportConfig(@Body Map<String, String> param);

    @POST("reportConfig/reportInformation")
    Single<Response<Result<List<ReportItem>>>> getReportInformation(@Body Map<String, String> param);

    @POST("reportConfig/addReport")
    Single<Response<Result<AddReportResult>>> addReport(@Body Map<String, String> param);

    @GET("template/getTemplate")
    Single<Response<Result<ArrayList<TemplateParentNode>>>> getTemplate(@Query("checkserialnum") String checkSerialNum);

    @GET("template/getContent")
    Single<Response<Result<List<TemplateChildNode>>>> getTemplateContent(@Query("contentId") String contentId);

    @Multipart
    @POST("attachment/upload")
    Object uploadAttachment(@Part MultipartBody.Part file,
                                 @Part("checkSerialNum") RequestBody checkSerialNum,
                                 @Part("attachmentType") RequestBody attachmentType, Continuation<? super Response<Result<Object>>> continuation);

    @GET("attachment/get")
    Object getAttachment(@Query("checkSerialNum") String checkSerialNum, @Query("attachmentType") String attachmentType, Continuation<? super Response<Result<List<String>>>> continuation);

    @GET("ris_manager/updApplicationRegister")
    Object updateApplicationRegister(@Query("checkserialnum") String checkSerialNum, Continuation<? super Response<Result<Object>>> continuation);

    /**
     * Retrofit leaves out a query parameter whose argument is null, so a null modality sends only
     * loginid.
     */
    @GET("mobile/wl")
    Single<Response<List<WidthLevel>>> getWidthLevels(@Query("loginid") String loginId, @Query("modality") String modality);

    // 解锁报告
    @POST("reportConfig/unlockReport")
    Single<Response<Object>> unlockReport(@Body Map<String, String> param);

    @GET("mobile/getAllOptList")
    Object getAllOptList(Continuation<? super Response<SearchConditionMenuInfo>> continuation);

    // The server's feature switches and app settings
    @GET("mobile/features")
    Object getFeatures(Continuation<? super Response<Features>> continuation);

    @GET("mobile/appSettings")
    Object getAppSettings(Continuation<? super Response<AppSettings>> continuation);

    @POST("mobile/getDeviceToPositionToCheckitem")
    Object getDeviceToPositionToCheckitem(@Body Map<String, String> params, Continuation<? super Response<SearchConditionMenuRelation>> continuation);

    @POST("user_permission/users")
    Object getUsers(Continuation<? super Response<Result<ArrayList<User>>>> continuation);

    @POST("user_permission/permissions")
    Object getPermissions(Continuation<? super Response<Result<List<Permission>>>> continuation);

    @POST("user_permission/roles")
    Object getRoles(@Body Map<String, String> params, Continuation<? super Response<Result<PacsRole>>> continuation);

    @POST("user_permission/bindRole")
    Object bindRole(@Body Map<String, String> params, Continuation<? super Response<Result<Object>>> continuation);

    /**
     * Unlike the map-based calls, the role is sent as a typed body that Gson serializes field by
     * field.
     */
    @POST("user_permission/addRole")
    Object addRole(@Body AddRoleRequestBody body, Continuation<? super Response<Result<Object>>> continuation);

    /**
     * 技师版_查找患者检查列表
     */
    @POST("ris_manager/getPatientStudyList")
    Object getRisPatientStudyList(@Body SearchCondition searchCondition, Continuation<? super Response<List<Technician>>> continuation);

    /**
     * Runs as an application interceptor on every call made through the client built in create. It
     * reads the access token from UserResource at send time, so a token saved by NeuAuthenticator
     * applies to later calls without rebuilding the client.
     */
    final class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request originRequest = chain.request();
            Request.Builder builder = originRequest.newBuilder();
            // addHeader appends rather than replaces, so a request that already had an
            // Authorization header would go out with two.
            builder.addHeader("Authorization", "Bearer " + UserResource.Companion.getInstance().getAccessToken());
            // The version header is the app's version name, looked up through the application
            // context on every request.
            builder.addHeader("version", ContextUtilsKt.getAppVersionName(App.Companion.getContext()));
            builder.addHeader("platform", "android");
            Request request = builder.build();
            return chain.proceed(request);
        }
    }

    /**
     * OkHttp calls authenticate after a 401 response. A non-null return is sent as the retry, and
     * null hands the 401 back to the caller.
     */
    final class NeuAuthenticator implements Authenticator {
        @Override
        public Request authenticate(Route route, final okhttp3.Response response) {
            UserResource userResource = UserResource.Companion.getInstance();
            // Both values are read before the refresh; the same refresh token is sent to AuthApi
            // and later stored again next to the new access token.
            String refreshToken = userResource.getRefreshToken();
            String loginId = userResource.getLoginId();

            // Mutable box that the success callback writes the retry request into. Its element
            // starts as null.
            Ref.ObjectRef<Request> request = new Ref.ObjectRef<>();
            // dispose runs straight after subscribe, and element is read as soon as subscribe
            // returns. So a retry exists only if the refresh result was delivered during
            // subscribe. A later or failed result leaves null.
            AuthApi.Companion.getInstance().refreshToken(AuthApi.REFRESH_GRANT, refreshToken, AuthApi.SCOPE, loginId)
                    .subscribe(new TokenRefreshHandler(userResource, request, response, refreshToken)::invoke, error -> { /* no new request: the 401 goes back to the caller */ }).dispose();
            return request.element;
        }

        // Saves the refreshed token and builds the refused request again with it
        private static final class TokenRefreshHandler extends Lambda implements Function1 {

            final String refreshToken;
            final Ref.ObjectRef<Request> request;
            final okhttp3.Response response;
            final UserResource userResource;

            TokenRefreshHandler(UserResource userResource, Ref.ObjectRef<Request> request, okhttp3.Response response, String refreshToken) {
                super(1);
                this.userResource = userResource;
                this.request = request;
                this.response = response;
                this.refreshToken = refreshToken;
            }

            /**
             * Only a successful HTTP reply with a non-null body produces a retry. Any other
             * outcome leaves request.element null, so authenticate returns null.
             */
            public final void handleTokenResult(Response<Token> tokenResponse) {
                if (tokenResponse.isSuccessful()) {
                    Token token = tokenResponse.body();
                    if (token != null) {
                        // The refresh token stored is the one that was sent, not one taken from
                        // the reply.
                        userResource.saveUserInfo(new SaveTokens(token, refreshToken));
                        // Starts from the refused request, which already holds TokenInterceptor's
                        // headers. header() replaces its stale Authorization value instead of
                        // adding a second one.
                        request.element = response.request().newBuilder().header("Authorization", "Bearer " + token.getAccessToken()).build();
                    }
                }
            }

            /**
             * Generic Function1 entry point; it casts its argument to Response<Token>, so it must
             * only receive refresh results.
             */
            @Override
            public Object invoke(Object tokenResponse) {
                this.handleTokenResult((Response<Token>) tokenResponse);
                return Unit.INSTANCE;
            }
        }

        /**
         * Callback handed to saveUserInfo; invoke casts its argument to UserResource and writes
         * both tokens into it.
         */
        private static final class SaveTokens extends Lambda implements Function1 {

            final Token token;
            final String refreshToken;

            SaveTokens(Token token, String refreshToken) {
                super(1);
                this.token = token;
                this.refreshToken = refreshToken;
            }

            public final void saveTokens(UserResource userResource) {
                userResource.setAccessToken(token.getAccessToken());
                userResource.setRefreshToken(refreshToken);
            }

            @Override
            public Object invoke(Object userResource) {
                this.saveTokens((UserResource) userResource);
                return Unit.INSTANCE;
            }
        }
    }

    final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() {}

        public BizApi create() {
            AppConfig appConfig = AppConfig.Companion.getInstance();
            String baseUrl;
            String scheme;
            String host = appConfig.getHostAndPort();

            RequestSecurityType securityType = appConfig.getSecurityType();

            // HTTPS and HTTPS_SELF_SIGNED both select https, and any other type falls through to
            // http. A null security type throws NullPointerException at the switch.
            switch (securityType) {
                case HTTPS:
                case HTTPS_SELF_SIGNED:
                    scheme = "https";
                    break;
                default:
                    scheme = "http";
                    break;
            }

            baseUrl = String.format("%s://%s/pacs-mobile/", scheme, host);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only the self-signed type replaces OkHttp's default TLS setup, using SSLHelper's
            // socket factory, its first trust manager and its hostname verifier.
            if (RequestSecurityType.HTTPS_SELF_SIGNED == securityType) {
                builder.sslSocketFactory(SSLHelper.INSTANCE.createSocketFactory(), SSLHelper.INSTANCE.createTrustManagers()[0]);
                builder.hostnameVerifier(SSLHelper.INSTANCE.hostnameVerifier());
            }

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request line and the response status and size, without headers or
            // bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Application interceptors run in the order added, so TokenInterceptor sets its
            // headers before logging runs. Stetho, as a network interceptor, sees each request
            // actually sent, including authenticator retries. Connect, read and write each time
            // out after 60 seconds.
            OkHttpClient okHttpClient = builder.connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .authenticator(new NeuAuthenticator())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            return retrofit.create(BizApi.class);
        }

        /**
         * Nothing is cached here: each call builds a new OkHttp client, Retrofit and proxy. A
         * change to AppConfig therefore takes effect on the next call.
         */
        public BizApi getInstance() {
            return create();
        }
    }

    /**
     * Static shortcut to Companion.create; it is also uncached.
     */
    static BizApi create() {
        return Companion.create();
    }
}
