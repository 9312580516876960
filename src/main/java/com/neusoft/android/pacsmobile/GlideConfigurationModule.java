/*
 * Configures Glide for the whole app, which finds this class through the @GlideModule annotation.
 * While Glide builds its instance, applyOptions sets the log level and a disk cache with a size
 * cap. registerComponents then changes the network loader, but only when the configured security
 * type is HTTPS_SELF_SIGNED. With any other security type, Glide keeps its default URL loader.
 */
package com.neusoft.android.pacsmobile;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.neusoft.android.pacsmobile.source.network.http.SSLHelper;
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType;

import app.local.AppConfig;

import java.io.InputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;

@GlideModule
public final class GlideConfigurationModule extends AppGlideModule {

    static {
        new Defaults(null);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // Images are loaded through an OkHttp client that accepts the server's self-signed certificate
        if (RequestSecurityType.HTTPS_SELF_SIGNED == AppConfig.Companion.getInstance().getSecurityType()) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            SSLHelper sslHelper = SSLHelper.INSTANCE;
            // OkHttp takes a trust manager along with the socket factory. Only the first element
            // of the array from createTrustManagers is passed.
            builder.sslSocketFactory(sslHelper.createSocketFactory(), sslHelper.createTrustManagers()[0]);
            builder.hostnameVerifier(sslHelper.hostnameVerifier());
            // replace removes every GlideUrl-to-InputStream loader already registered and installs
            // the OkHttp one, so all Glide URL loads go through this client.
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        builder.setLogLevel(Log.INFO);
        // The cache sits in the app's internal cache directory under image_cache. Its cap is 250L
        // * 1024 * 1024 = 262,144,000 bytes (250 MiB), and past that Glide evicts the least
        // recently used entries.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", 250L * 1024 * 1024));
    }

    public static final class Defaults {
        private Defaults() {}

        public Defaults(DefaultConstructorMarker marker) {
            this();
        }
    }
}
