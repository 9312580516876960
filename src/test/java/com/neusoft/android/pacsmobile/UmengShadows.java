package com.neusoft.android.pacsmobile;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only (robolectric.properties): Umeng's SDK stays out of the JVM. Its class files carry no stack map frames, so
 * the JVM refuses to load them (VerifyError), and it would report to Umeng's servers. The app's calls stay as they are.
 */
public final class UmengShadows {
    /**
     * isInAndroidSdk = false lets Robolectric shadow a class from outside the Android SDK.
     */
    @Implements(value = UMConfigure.class, isInAndroidSdk = false)
    public static class Configure {
        /**
         * The empty body keeps the class's own static setup from running.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * The signature must match the app's call for this to replace it. It does nothing.
         */
        @Implementation
        protected static void init(Context context, int deviceType, String pushSecret) {
        }
    }

    @Implements(value = MobclickAgent.class, isInAndroidSdk = false)
    public static class Agent {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void onProfileSignIn(String id) {
        }

        @Implementation
        protected static void onProfileSignOff() {
        }
    }
}
