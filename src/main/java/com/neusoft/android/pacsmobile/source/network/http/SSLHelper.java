/*
 * Supplies the TLS pieces that BizApi installs for the HTTPS_SELF_SIGNED setting. These are an SSL
 * socket factory backed by a trust manager whose checks return without inspecting certificates,
 * and a hostname verifier that returns true for every host. The factory and BizApi each call
 * createTrustManagers, so each gets its own TrustAllCerts instance.
 */
package com.neusoft.android.pacsmobile.source.network.http;

import android.annotation.SuppressLint;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class SSLHelper {

    public final static SSLHelper INSTANCE = new SSLHelper();

    private SSLHelper() {}

    /**
     * One lambda is shared by every caller of hostnameVerifier.
     */
    private static HostnameVerifier hostnameVerifier = (String hostname, SSLSession session) -> true;

    public final HostnameVerifier hostnameVerifier() {
        return hostnameVerifier;
    }

    public final SSLSocketFactory createSocketFactory() {
        try {
            // Initialising with null key managers means no client certificate is offered during
            // the handshake.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, INSTANCE.createTrustManagers(), new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            return sslContext.getSocketFactory();
        } catch (Throwable throwable) {
            // The RuntimeException return type lets the call site be written as a throw so the
            // compiler sees the method end, while sneakyThrow itself throws the original
            // throwable.
            throw sneakyThrow(throwable);
        }
    }

    public final X509TrustManager[] createTrustManagers() {
        return new X509TrustManager[] {new TrustAllCerts()};
    }

    // Rethrows the throwable unchanged, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class TrustAllCerts implements X509TrustManager {
        @Override
        @SuppressLint({"TrustAllX509TrustManager"})
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        }

        @Override
        @SuppressLint({"TrustAllX509TrustManager"})
        public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports no accepted issuers.
            return new X509Certificate[0];
        }
    }
}
