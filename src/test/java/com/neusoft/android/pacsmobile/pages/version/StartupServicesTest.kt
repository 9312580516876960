/*
 * Checks, under Robolectric, what the start-up services keep from the server. The features and app
 * settings must end up in AppConfig and in the search-condition settings, and a failed fetch must
 * leave the stored features as they were. A newer version must open VersionDialogActivity, whose
 * positive button opens the download URL. Each test changes the server's data first if it needs
 * to, then runs services one at a time to completion, then reads the stored state or the
 * activities the application was asked to start.
 */
package com.neusoft.android.pacsmobile.pages.version

import android.app.Service
import android.widget.TextView
import app.local.AppConfig
import app.searchcondition.SearchConditionMenuRepository
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.pages.appconfig.AppConfigService
import com.neusoft.android.pacsmobile.pages.features.FeaturesService
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start-up services keep what the server says: features, app settings, and a newer version to offer. */
@RunWith(RobolectricTestRunner::class)
class StartupServicesTest {
    private val server = TestSupport.connect()

    @After
    fun stop() = server.shutdown()

    private fun run(service: Class<out Service>) {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, and keeps the created
        // service so its shadow can be polled.
        val started = Robolectric.buildService(service).create().startCommand(0, 1).get()
        // The service signals the end of its work by stopping itself; without this wait the
        // assertions that follow could read the state before anything was stored.
        TestSupport.waitFor { shadowOf(started).isStoppedBySelf }
    }

    @Test
    fun featuresAndAppSettingsAreStored() {
        // Added to the server's appSettings before the services run, so the fetch returns them:
        // thumbnail 0 is expected to turn thumbnails off, and "week" becomes the default date
        // range.
        server.data().appSettings.addProperty("patientListThumbnail", 0)
        server.data().appSettings.addProperty("defaultTime", "week")
        run(FeaturesService::class.java)
        run(AppConfigService::class.java)
        assertEquals(setOf("jiShi"), AppConfig.getInstance().features)
        assertFalse(AppConfig.getInstance().isThumbnailEnabled)
        // These settings are read back through the repository rather than AppConfig; multiple
        // choice and custom date are not set above, so their expected values come from the
        // server's own settings.
        val menu = SearchConditionMenuRepository().getSettings()
        assertEquals("week", menu.defaultDateRange)
        assertTrue(menu.isMultipleChoice)
        assertFalse(menu.isCustomDate)
    }

    @Test
    fun aFailedFetchKeepsTheStoredFeatures() {
        AppConfig.getInstance().saveFeatures(setOf("jiShi"))
        AppConfig.getInstance().saveConnection("TEST", RequestSecurityType.NONE, "127.0.0.1", "1", Long.MAX_VALUE)
        run(FeaturesService::class.java)
        assertEquals(setOf("jiShi"), AppConfig.getInstance().features)
    }

    @Test
    fun newerVersionOpensTheUpdateDialog() {
        // The application's shadow records each activity start; nextStartedActivity hands them out
        // in order and gives null when none is left.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        run(VersionService::class.java)   // the installed 1.0.0 is the newest
        // The server answers "newest" when the sent version is at least its currentVersion, so no
        // dialog is started.
        assertNull(app.nextStartedActivity)

        // The server compares dotted numbers one by one: 1.0.0 against 1.2.0 differs first at the
        // second number (0 < 2), so the answer becomes "update".
        server.data().version.addProperty("currentVersion", "1.2.0")
        run(VersionService::class.java)
        val intent = app.nextStartedActivity
        assertEquals(VersionDialogActivity::class.java.name, intent.component!!.className)
        // The dialog is built from the captured intent, so the message it shows is whatever the
        // service put into that intent.
        val dialog = Robolectric.buildActivity(VersionDialogActivity::class.java, intent).setup().get()
        assertEquals("修复已知问题", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        dialog.findViewById<TextView>(R.id.btn_positive).performClick()
        assertEquals("http://${server.host()}/files/app/pacs-mobile.apk", app.nextStartedActivity.dataString)
    }
}
