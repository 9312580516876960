/*
 * Declares the two server-lookup calls sent to the licence server and builds their client.
 * Companion.getInstance creates the Retrofit proxy on first use and returns that same proxy
 * afterwards, so the licence server address in AppConfig is read only once. The static create
 * builds a fresh proxy each time. This client adds no token header and no authenticator, unlike
 * BizApi's, and it logs bodies in full.
 */
package com.neusoft.android.pacsmobile.source.network.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.neusoft.android.pacsmobile.source.network.http.model.ServerInfo;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.local.AppConfig;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegCodeApi {
    // Shared companion instance
    Companion Companion = RegCodeApi.Companion.INSTANCE;

    @POST("locate")
    Object locate(@Body Map<String, String> params, Continuation<? super Response<Result<ServerInfo>>> continuation);

    @POST("locate-by-host")
    Object locateByHost(@Body Map<String, String> params, Continuation<? super Response<Result<ServerInfo>>> continuation);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}

        public RegCodeApi create() {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs headers and complete request and response bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getInstance().getLicenceServer())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            return retrofit.create(RegCodeApi.class);
        }

        /**
         * Double-checked locking: volatile makes the published proxy visible to other threads. The
         * second read inside synchronized stops two threads that both saw null from each creating
         * a proxy.
         */
        private static volatile RegCodeApi instance = null;

        public RegCodeApi getInstance() {
            RegCodeApi api = instance;
            if (api == null) {
                synchronized(this) {
                    api = instance;
                    if (api == null) {
                        api = this.create();
                        instance = api;
                    }
                }
            }
            return api;
        }
    }

    static RegCodeApi create() {
        return Companion.create();
    }
}
