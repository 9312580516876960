package com.neusoft.android.pacsmobile.source.network.http;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class SSLHelper$trustAllCerts$1 implements X509TrustManager {
    SSLHelper$trustAllCerts$1() {
    }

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
        return new X509Certificate[0];
    }
}
