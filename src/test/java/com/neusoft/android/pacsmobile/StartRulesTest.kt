/*
 * Checks the start-up rules one at a time by building single activities with Robolectric instead
 * of walking from the launcher. JUnit creates a new instance for each test, so each test gets its
 * own PacsServer, already saved as the connection, and the @After method shuts it down. start
 * fully sets up an activity. started consumes that activity's next start intent and returns its
 * class name, or null if it started nothing. Tests that check for no server traffic read the
 * request count of the server's mockWebServer.
 */
package com.neusoft.android.pacsmobile

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.local.UserResource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.pages.login.LoginActivity
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity
import com.neusoft.android.pacsmobile.pages.serviceagreement.AgreementBrowserActivity
import com.neusoft.android.pacsmobile.pages.serviceagreement.AgreementPageActivity
import com.neusoft.android.pacsmobile.pages.splash.SplashActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.PacsServer

/** The rules the start of the app rests on: routing, the agreement, refusals, the history dialog, a role change. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {
    /**
     * connect saves the connection, so the app counts as registered unless a test clears the saved
     * config.
     */
    private val server: PacsServer = TestSupport.connect()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.shutdown()

    /**
     * The default intent simply targets the class. Tests pass their own intent when they need
     * extras.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * This consumes the intent, so a second call returns the following start or null.
     */
    private fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun splashRoutesToTheFirstStepStillMissing() {
        // With the agreement accepted, the splash screen routes by what is still missing: login,
        // then role, then home. With the saved config cleared, it routes to registration.
        TestSupport.config().acceptAgreement()
        assertEquals(LoginActivity::class.java.name, start(SplashActivity::class.java).started())
        // All three services must have been started, in exactly this order.
        val services = generateSequence { shadowOf(app).nextStartedService?.component?.shortClassName }.toList()
        assertEquals(listOf(".pages.version.VersionService", ".pages.features.FeaturesService",
            ".pages.appconfig.AppConfigService"), services)
        TestSupport.signIn("doctor", "doctor123")
        assertEquals(RoleListActivity::class.java.name, start(SplashActivity::class.java).started())
        // Setting roleId alone is enough to make the splash screen skip the role list.
        UserResource.instance.roleId = "R_DOCTOR"
        assertEquals(HomePageActivity::class.java.name, start(SplashActivity::class.java).started())
        TestSupport.config().clearSavedConfig()
        // The started services are cleared first, so the null check below can only see starts made
        // by this splash screen.
        shadowOf(app).clearStartedServices()
        assertEquals(RegistrationCodeActivity::class.java.name, start(SplashActivity::class.java).started())
        assertNull("no services while unregistered", shadowOf(app).nextStartedService)
    }

    @Test
    fun decliningTheAgreementEndsTheApp() {
        val page = start(AgreementPageActivity::class.java)
        page.findViewById<View>(R.id.btn_disagree).performClick()
        // Declining must finish the page, start nothing, and leave the agreement unaccepted.
        assertTrue(page.isFinishing)
        assertNull(page.started())
        assertFalse(TestSupport.config().isAgreementAccepted)
    }

    @Test
    fun agreementLinksOpenTheTermsAndThePrivacyPolicy() {
        val page = start(AgreementPageActivity::class.java)
        val text = page.findViewById<TextView>(R.id.tv_agreement)
        // Each clickable span is clicked in turn. The intent it fires opens an
        // AgreementBrowserActivity, and that browser's last loaded URL is collected. The two lists
        // below pair by index: the first span opens the terms page and the second opens the
        // privacy policy.
        val pages = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.map { span ->
            span.onClick(text)
            val browser = start(AgreementBrowserActivity::class.java, shadowOf(page).nextStartedActivity)
            shadowOf(browser.findViewById<WebView>(R.id.wv_browser)).lastLoadedUrl
        }
        assertEquals(listOf("file:///android_asset/terms_of_use.html", "file:///android_asset/privacy_policy.html"), pages)
        assertEquals(listOf("《用户协议》", "《隐私政策》"), (text.text as Spanned).let { s ->
            s.getSpans(0, s.length, ClickableSpan::class.java).map { s.substring(s.getSpanStart(it), s.getSpanEnd(it)) } })
    }

    @Test
    fun anEmptyCodeIsRefusedWithoutAskingTheLicenceServer() {
        val screen = start(RegistrationCodeActivity::class.java)
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(app.getString(R.string.msg_empty_code), ShadowToast.getTextOfLatestToast())
        // A request count of 0 shows the empty code is refused before any network call.
        assertEquals(0, server.mockWebServer().requestCount)
    }

    @Test
    fun aCodeFromTheHistoryIsSubmittedAgain() {
        TestSupport.config().addToHistory("OLD-CODE")
        val screen = start(RegistrationCodeActivity::class.java,
            Intent(app, RegistrationCodeActivity::class.java).putExtra("CAN_GO_BACK", true))
        val actions = screen.findViewById<ViewGroup>(R.id.button_container)
        actions.getChildAt(0).performClick()
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // The dialog's list is laid out by hand so it has a child row to read and click.
        list.measure(0, 0)
        list.layout(0, 0, 500, 500)
        val row = list.getChildAt(0)
        assertEquals("OLD-CODE", row.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_title).text.toString())
        row.performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("registration code not accepted", ShadowToast.getTextOfLatestToast())
        // takeRequest returns the first recorded request, the licence call. Its JSON body must
        // carry the code taken from the history.
        assertTrue(server.mockWebServer().takeRequest().body.readUtf8().contains("\"code\":\"OLD-CODE\""))
        screen.findViewById<View>(R.id.back_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun loginRefusesAnEmptyFieldAndShowsAFailedSignIn() {
        val empty = start(LoginActivity::class.java)
        empty.findViewById<EditText>(R.id.et_username).setText("doctor")
        // Only the username is filled, so the login is refused locally with no request sent.
        empty.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(app.getString(R.string.login_verify_username_password), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.mockWebServer().requestCount)
        val wrong = start(LoginActivity::class.java)
        wrong.findViewById<EditText>(R.id.et_username).setText("doctor")
        wrong.findViewById<EditText>(R.id.et_password).setText("wrong")
        wrong.findViewById<View>(R.id.btn_login).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.login_failed) }
        // A failed sign-in starts no activity and leaves a login still required.
        assertNull(wrong.started())
        assertTrue(UserResource.instance.isLoginRequired())
    }

    @Test
    fun aRoleChangeFromSettingsKeepsTheListBehindTheHomePage() {
        TestSupport.signIn("admin", "admin123", "R_ADMIN")
        // The canBack extra must make the back button visible.
        val screen = start(RoleListActivity::class.java, Intent(app, RoleListActivity::class.java).putExtra("canBack", true))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.back_button).visibility)
        val roles = screen.findViewById<RecyclerView>(R.id.rl_role_list)
        TestSupport.waitFor { roles.childCount > 0 }
        roles.getChildAt(0).apply { performClick(); performClick() }   // a double tap: the second comes before the list is laid out again
        screen.findViewById<View>(R.id.action_button).performClick()
        TestSupport.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(HomePageActivity::class.java.name, home.component?.className)
        // CLEAR_TOP brings back the home page already in the task. The role list does not finish,
        // so it stays behind that page.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertFalse(screen.isFinishing)
        // The role is still R_ADMIN after the double tap and the confirm.
        assertEquals("R_ADMIN", UserResource.instance.roleId)
    }
}
