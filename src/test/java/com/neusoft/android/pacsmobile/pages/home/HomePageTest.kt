/*
 * Robolectric tests of the home activity, run against the server that TestSupport.connect starts.
 * Each test signs in through TestSupport and builds HomePageActivity. It then reads either the
 * bottom navigation items or the requests the server received. The server is created for each test
 * instance and shut down after each test, so every test sets up its saved features and its
 * signed-in user before building the activity.
 */
package com.neusoft.android.pacsmobile.pages.home

import app.local.AppConfig
import app.local.UserResource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** The home page: its tabs follow the server's features and the user's tags; the refused licence re-check changes nothing. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    private val server = TestSupport.connect()

    @After
    fun stop() = server.shutdown()

    /**
     * Signs in, builds a new home activity and returns its bottom navigation item ids in menu
     * order, so a whole tab list can be compared at once.
     */
    private fun tabs(user: String, password: String): List<Int> {
        TestSupport.signIn(user, password)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val menu = home.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        return (0 until menu.size()).map { menu.getItem(it).itemId }
    }

    @Test
    fun technicianTabOnlyWithTheFeatureAndTheTag() {
        // The technician tab needs both the saved feature and the right user: tech gets it, doctor
        // does not, and with an empty feature set tech loses it too.
        AppConfig.getInstance().saveFeatures(setOf("jiShi"))
        assertEquals(listOf(R.id.study, R.id.technician, R.id.settings), tabs("tech", "tech123"))
        assertEquals(listOf(R.id.study, R.id.settings), tabs("doctor", "doctor123"))
        AppConfig.getInstance().saveFeatures(emptySet())
        assertEquals(listOf(R.id.study, R.id.settings), tabs("tech", "tech123"))
    }

    @Test
    fun refusedLicenceRecheckLeavesTheHomePageAsItIs() {
        TestSupport.signIn("doctor", "doctor123")
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        var request = server.mockWebServer().takeRequest(10, TimeUnit.SECONDS)
        // Other requests sent at start-up are skipped until the licence lookup arrives;
        // takeRequest returns null after ten seconds, so the !! fails the test if the lookup is
        // never sent.
        while (request!!.path != "/asl/locate-by-host") request = server.mockWebServer().takeRequest(10, TimeUnit.SECONDS)
        assertEquals("{\"appId\":\"YOUR_APP_ID\",\"serviceHost\":\"MTI3LjAuMC4x\"}", request.body.readUtf8())
        // Gives the refused response time to be handled before the checks that no dialog appeared,
        // the activity is still open, the host is unchanged and no new sign-in is required.
        Thread.sleep(500)
        TestSupport.waitFor { true }
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(home.isFinishing)
        assertEquals("127.0.0.1", AppConfig.getInstance().host)
        assertFalse(UserResource.instance.isLoginRequired())
    }
}
