package com.neusoft.android.pacsmobile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.local.AppConfig
import app.local.UserResource
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.pages.login.LoginActivity
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity
import com.neusoft.android.pacsmobile.pages.serviceagreement.AgreementPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.PacsServer

/**
 * The start command: the launcher activity from the manifest, started in the real App, carried through the screens
 * as a user would, printing what each screen shows. Run alone with
 * `mvn -B -q test -Dtest=StartFromLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class StartFromLauncher {
    private lateinit var server: PacsServer

    @After
    fun stop() = server.shutdown()

    @Test
    fun firstRunShowsTheAgreementAndTheLicenceServerRefusesTheCode() {
        server = PacsServer.start(0)
        TestSupport.config().setLicenceServer("http://${server.host()}/asl/")
        println("== First run (stand-in on ${server.host()}, licence server = the stand-in)")
        val agreement = next(launch()) as AgreementPageActivity
        val screen = next(click(agreement, R.id.btn_agree)) as RegistrationCodeActivity
        type(screen, R.id.et_reg_code_input, "PACS-2024-0001")
        click(screen, R.id.btn_confirm)
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
        println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        assertEquals("registration code not accepted", ShadowToast.getTextOfLatestToast())
        assertTrue(AppConfig.getInstance().isRegistrationRequired)
    }

    @Test
    fun behindTheLicenceCheckAUserLogsInAndPicksARole() {
        server = TestSupport.connect()
        println("== Behind the licence check (connection to the stand-in on ${server.host()} saved by the test)")
        val agreement = next(launch()) as AgreementPageActivity
        val login = next(click(agreement, R.id.btn_agree)) as LoginActivity
        type(login, R.id.et_username, "admin")
        type(login, R.id.et_password, "admin123")
        click(login, R.id.btn_login)
        TestSupport.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val roles = next(login) as RoleListActivity
        val list = roles.findViewById<RecyclerView>(R.id.rl_role_list)
        val tech = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text == "技师" }
        println("   picks 技师")
        tech.performClick()
        show(roles)
        val token = UserResource.instance.accessToken
        roles.findViewById<View>(R.id.action_button).performClick()
        TestSupport.waitFor { shadowOf(roles).peekNextStartedActivity() != null }
        val home = shadowOf(roles).nextStartedActivity
        println("-> ${home.component?.shortClassName}  (role ${UserResource.instance.roleId}, permissions ${UserResource.instance.tags})")
        assertEquals(HomePageActivity::class.java.name, home.component?.className)
        assertEquals("R_TECH", UserResource.instance.roleId)
        assertTrue(token != UserResource.instance.accessToken)
        assertEquals(setOf("M_jiShi", "M_image"), UserResource.instance.tags)

        val homePage = start(home)
        val studies = homePage.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        TestSupport.waitFor { studies.adapter?.itemCount == 12 }
        show(homePage)
        type(homePage, R.id.et_search, "张伟")
        println("   taps search")
        homePage.findViewById<View>(R.id.iv_search).performClick()
        TestSupport.waitFor { studies.adapter?.itemCount == 2 }
        show(homePage)
    }

    /** Starts what the manifest names as the launcher, as the home screen would. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        println("launcher: ${launcher.name} (application ${app.javaClass.name})")
        return start(main.setClassName(app, launcher.name))
    }

    /** Starts the activity that [from] started, and prints it. */
    private fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    private fun start(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        show(activity)
        return activity
    }

    private fun show(activity: Activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val finished = if (activity.isFinishing) "  (finished)" else ""
        println("-> ${activity.javaClass.simpleName}$finished")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun click(activity: Activity, id: Int): Activity {
        val button = activity.findViewById<TextView>(id)
        println("   taps \"${button.text}\"")
        button.performClick()
        return activity
    }

    private fun type(activity: Activity, id: Int, text: String) {
        val field = activity.findViewById<EditText>(id)
        println("   types \"$text\" into \"${field.hint}\"")
        field.setText(text)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            .let { if (view.parent is RecyclerView) listOf("• " + it.joinToString(" ")) else it }
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            .map { if (view is android.widget.Button) "($it)" else it }
        view is WebView -> listOf("page ${shadowOf(view).lastLoadedUrl}")
        view.id == R.id.iv_check -> listOf("✓")
        else -> emptyList()
    }
}
