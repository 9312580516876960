package com.neusoft.android.pacsmobile

import android.os.Looper
import app.local.AppConfig
import app.local.UserResource
import app.version.VersionRepository
import com.neusoft.android.pacsmobile.source.network.http.AuthApi
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stub.PacsServer

/** Shared by the tests: the stand-in server, the connection saved behind the licence check, a signed-in user. */
object TestSupport {

    /**
     * A fresh AppConfig for this test's app (the singleton outlives Robolectric's per-test application), and a fresh
     * VersionRepository (its singleton keeps the API of the first connection).
     */
    fun config(): AppConfig {
        // Clearing the instance makes getInstance build a new one for the current application.
        AppConfig.setInstance(null)
        // VersionRepository has no reset, so its static field is cleared by reflection. Renaming
        // that field breaks every test that calls this.
        VersionRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        return AppConfig.getInstance()
    }

    /**
     * Starts the stand-in and saves the connection to it as a successful registration would; the licence
     * server's address points at the stand-in (which refuses every code).
     */
    fun connect(): PacsServer {
        // Port 0 takes any free port; the one in use comes from port().
        val server = PacsServer.start(0)
        config().apply {
            // Valid for a day from now (86_400_000 ms = 24 h), so the saved registration does not
            // lapse during a test.
            saveConnection("TEST", RequestSecurityType.NONE, "127.0.0.1", server.port().toString(),
                System.currentTimeMillis() + 86_400_000L)
            setLicenceServer("http://${server.host()}/asl/")
        }
        return server
    }

    /** Signs [user] in through AuthApi, as the login screen does, and acts in [roleId] when given. */
    fun signIn(user: String, password: String, roleId: String? = null) {
        val token = AuthApi.instance.login(user, password).blockingGet().body()
        UserResource.instance.onTokenRefreshed(token)
        // A null role clears any role left from an earlier sign-in.
        UserResource.instance.roleId = roleId
    }

    /** Runs the main looper until [condition] holds (network replies arrive on other threads). */
    fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        // The default is 10 s, which is 10 000 ms.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            // Fails the test instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Runs the main-thread work posted by replies. The sleep gives the network threads
            // time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
