/*
 * Drives the real app end to end under Robolectric. It starts from the activity the manifest marks
 * as the launcher, moves through the screens as a user would, and prints each screen's visible
 * text. Navigation is chained: a click makes an activity record a start intent, next takes that
 * intent from the Robolectric shadow, and start builds and fully sets up the target. show idles
 * the main looper before printing. Server replies arrive on other threads, so every step that
 * depends on the PacsServer is followed by TestSupport.waitFor, which polls until the expected
 * state appears or ten seconds pass.
 */
package com.neusoft.android.pacsmobile

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.pacs.viewer.ImageViewerFragmentTest
import app.pacs.viewer.WidthLevelAdapter
import app.local.AppConfig
import app.local.UserResource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.pages.login.LoginActivity
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity
import com.neusoft.android.pacsmobile.pages.serviceagreement.AgreementPageActivity
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailActivity
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailTest.Companion.data
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailTest.Companion.edit
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailTest.Companion.reportPicture
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailTest.Companion.tab
import com.neusoft.android.pacsmobile.pages.technician.TechnicianTest
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.PacsImageLayout
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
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
        // The licence URL is built from host() only after the server has started. It must be set
        // before the launch so that the code submitted below reaches this PacsServer.
        TestSupport.config().setLicenceServer("http://${server.host()}/asl/")
        println("== First run (stand-in on ${server.host()}, licence server = the stand-in)")
        // Here no connection has been saved, because config() has just replaced AppConfig.
        // Agreeing therefore leads to the registration-code screen and not to login, unlike in
        // homeAs.
        val agreement = next(launch()) as AgreementPageActivity
        val screen = next(click(agreement, R.id.btn_agree)) as RegistrationCodeActivity
        type(screen, R.id.et_reg_code_input, "PACS-2024-0001")
        click(screen, R.id.btn_confirm)
        // The refusal comes back asynchronously, so the test polls until a toast has been shown at
        // all before it reads the text.
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
        println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        assertEquals("registration code not accepted", ShadowToast.getTextOfLatestToast())
        // A refused code must leave the app still requiring registration.
        assertTrue(AppConfig.getInstance().isRegistrationRequired)
    }

    @Test
    fun behindTheLicenceCheckAUserLogsInAndPicksARole() {
        // connect saves a connection as a successful registration would, so the launcher path
        // skips the registration screen and goes to login.
        server = TestSupport.connect()
        val homePage = homeAs("admin", "admin123", "技师")
        // These values are what UserResource holds after homeAs has confirmed the role. They are
        // not set by the login alone.
        assertEquals("R_TECH", UserResource.instance.roleId)
        assertEquals(setOf("M_jiShi", "M_image"), UserResource.instance.tags)
        val studies = homePage.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        // The test expects 12 as the unfiltered list count. The search below must narrow it to 2
        // rows.
        TestSupport.waitFor { studies.adapter?.itemCount == 12 }
        show(homePage)
        search(homePage, "张伟", 2)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDoctorOpensAStudyChangesTheWindowAndMeasuresARectangle() {
        server = TestSupport.connect()
        val detail = openStudy(homeAs("doctor", "doctor123", "报告医生"), "张伟", "头颅CT平扫", "100001")
        val viewer = detail.supportFragmentManager.findFragmentByTag("tab0")!!
        val layout = viewer.requireView().findViewById<PacsImageLayout>(R.id.layout_pacs_image_layout)
        // This is a lambda rather than a stored value, so each call reads what the view holds at
        // that moment. The bitmap is expected to be replaced after the preset is picked.
        val info = { layout.getPacsImageView().getImageInfo() }
        // The test needs both conditions: a drawable on the image view and the viewer's
        // seriesLoaded flag, which is read through ImageViewerFragmentTest.field.
        TestSupport.waitFor { layout.getPacsImageView().drawable != null && ImageViewerFragmentTest.field<Boolean>(viewer, "seriesLoaded") }
        val first = info().bitmap!!
        println("   first image ${first.width}x${first.height}, window ${info().window}")
        click(detail, R.id.tv_window_setting)
        val presets = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_window_setting)
        // Five presets are expected before the adapter is used.
        TestSupport.waitFor { presets.adapter?.itemCount == 5 }
        val adapter = presets.adapter as WidthLevelAdapter
        // A holder is created and bound by hand at position 0. This gives a clickable row without
        // laying out the dialog's list. Clicking that preset is expected to produce
        // ImageInfo.Window(80, 40).
        val brain = adapter.onCreateViewHolder(presets, 0).also { adapter.onBindViewHolder(it, 0) }.itemView
        println("   picks ${texts(brain)}")
        brain.performClick()
        // The identity check (!==) shows that the view produced a new bitmap object. sameAs below
        // then shows that its pixels differ as well.
        TestSupport.waitFor { info().bitmap.let { it != null && it !== first } }
        println("   window ${info().window}")
        assertEquals(ImageInfo.Window(80, 40), info().window)
        assertFalse(first.sameAs(info().bitmap))
        click(detail, R.id.tv_rectangle)
        // single() fails unless tapping the rectangle tool added exactly one tool to the layout.
        val rectangle = ImageViewerFragmentTest.tools(layout).single()
        // The expected indicator text is computed separately. It uses the server's series
        // 100001-1, the modality of study 100001, and the rectangle's own rect and imageMatrix, so
        // the test checks the measurement instead of copying the displayed text.
        val statistics = ImageViewerFragmentTest.statistics(server.data().series("100001-1"),
            server.data().modalityOf(server.data().study("100001")), ImageViewerFragmentTest.field(rectangle, "rect"),
            ImageViewerFragmentTest.field(rectangle, "imageMatrix"), false)
        // The indicator text fills in after the statistics have been computed, so the test polls
        // until it matches.
        TestSupport.waitFor { ImageViewerFragmentTest.tools(layout).single().getIndicator().text == statistics }
        println("   rectangle: ${statistics.replace("\n", ", ")}")
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aDoctorEditsAndSubmitsAReportAndOpensARelatedStudy() {
        server = TestSupport.connect()
        val detail = openStudy(homeAs("doctor", "doctor123", "报告医生"), "王芳", "腰椎MR平扫", "100003")
        detail.reportPicture()
        var items = detail.edit()
        show(detail)
        // The text is set directly on the first report item's field. No key events are involved.
        type(items.data(0), "盆腔结构清楚，前列腺未见异常。")
        click(detail, R.id.tv_submit)
        // The submit button first asks for confirmation. The test waits for that dialog before
        // pressing its positive button.
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val question = ShadowDialog.getLatestDialog() as MaterialDialog
        println("   asked: ${texts(question.window!!.decorView)}")
        question.getActionButton(WhichButton.POSITIVE).performClick()
        // The only proof that the submission reached the server is the server-side study status
        // becoming "3".
        TestSupport.waitFor { server.data().study("100003").status == "3" }
        println("   stand-in: status ${server.data().study("100003").status}, ${server.data().reportValues("100003")}")
        detail.reportPicture()
        // The item views are fetched again after the reload, so the assertions read the rebuilt
        // form and not the views typed into earlier.
        items = detail.edit()
        show(detail)
        assertEquals("盆腔结构清楚，前列腺未见异常。", items.data(0).text.toString())
        // The test never typed item 6. Its value arrives with the reloaded report.
        assertEquals("张医生", items.data(6).text.toString())
        detail.tab(2)
        val related = detail.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        // Exactly one related study is expected. Tapping it must open study 100004, not the study
        // already shown.
        TestSupport.waitFor { related.childCount == 1 }
        show(detail)
        related.getChildAt(0).performClick()
        val next = next(detail) as StudyDetailActivity
        assertEquals("100004", next.intent.getStringExtra("CHECK_SERIAL_NUM"))
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun aTechnicianChecksInAStudyAndUploadsTwoConsentPhotos() {
        server = TestSupport.connect()
        val home = homeAs("tech", "tech123", "技师")
        tab(home, R.id.technician)
        val worklist = home.findViewById<RecyclerView>(R.id.rv_technician_list)
        TestSupport.waitFor { worklist.childCount > 0 }
        show(home)
        // The row is chosen by its second text starting with 100010, not by its position.
        worklist.children.first { it.findViewById<TextView>(android.R.id.text2).text.startsWith("100010") }.performClick()
        // The study panel opens inside the home activity, not as a new activity, so the test waits
        // for the patient name to be filled.
        TestSupport.waitFor { home.findViewById<TextView>(R.id.tv_patient_name_content)?.text?.isNotEmpty() == true }
        show(home)
        click(home, R.id.action_button)
        // The upload group only becomes visible after action_button has checked the study in on
        // the server.
        TestSupport.waitFor { home.findViewById<View>(R.id.group_upload).visibility == View.VISIBLE }
        println("   stand-in: study 100010 registered ${server.data().study("100010").registered()}")
        val gallery = home.findViewById<RecyclerView>(R.id.rv_gallery)
        println("   picks two photos")
        TechnicianTest.pickPhotos(gallery, 2)
        click(home, R.id.tv_upload)
        // The upload is complete when the server lists two technician attachments for the study.
        TestSupport.waitFor { server.data().attachments("100010", "technician").size == 2 }
        show(home)
        println("   stand-in lists: ${server.data().attachments("100010", "technician").map { it.id }}")
    }

    @Test
    fun anAdministratorAddsARoleAndBindsItToAUser() {
        server = TestSupport.connect()
        val home = homeAs("admin", "admin123", "系统管理员")
        tab(home, R.id.settings)
        click(home, R.id.cl_role_setting)
        // The lookup allows null because the user list exists only after the role-setting entry
        // has been tapped. The count defaults to 0 until it does.
        TestSupport.waitFor { (home.findViewById<ListView?>(R.id.lv_user_list)?.adapter?.count ?: 0) > 0 }
        val users = home.findViewById<ListView>(R.id.lv_user_list)
        show(home)
        // The position is found by comparing adapter items. It is then passed to performItemClick
        // as both the position and the id.
        val wang = (0 until users.adapter.count).first { users.adapter.getItem(it) == "王医生" }
        println("   taps 王医生")
        users.performItemClick(users, wang, wang.toLong())
        TestSupport.waitFor { (home.findViewById<RecyclerView?>(R.id.rv_role_list)?.adapter?.itemCount ?: 0) > 0 }
        show(home)
        click(home, R.id.action_button)
        // Five permission rows are expected. Tapping row 2 is tied, by the final assertion, to the
        // new role having exactly the permission M_report.
        TestSupport.waitFor { home.findViewById<LinearLayout?>(R.id.ll_permission_list)?.childCount == 5 }
        home.findViewById<LinearLayout>(R.id.ll_permission_list).getChildAt(2).performClick()
        type(home, R.id.et_role_name_value, "会诊医生")
        type(home, R.id.et_role_id_value, "R_CONSULT")
        show(home)
        // The same action_button id now saves the new role.
        click(home, R.id.action_button)
        val roles = { home.findViewById<RecyclerView?>(R.id.rv_role_list) }
        TestSupport.waitFor { roles()?.adapter?.itemCount == 4 }
        // The list is measured and laid out by hand so that the new row exists as a child before
        // it is searched by name.
        roles()!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        show(home)
        println("   taps 会诊医生")
        roles()!!.children.first { it.findViewById<TextView>(R.id.tv_name).text == "会诊医生" }.performClick()
        // Tapping the new role in the list must make it user wang's default role on the server.
        TestSupport.waitFor { server.data().user("wang").defaultRole == "R_CONSULT" }
        println("   stand-in: roles ${server.data().roles.map { it.id }}, wang ${server.data().user("wang").roles}")
        assertEquals(listOf("M_report"), server.data().role("R_CONSULT").permissions)
    }

    /** Launcher -> agreement -> login as [user] -> role [role] -> the home page the role list starts. */
    private fun homeAs(user: String, password: String, role: String): HomePageActivity {
        println("== Behind the licence check (connection to the stand-in on ${server.host()} saved by the test)")
        val agreement = next(launch()) as AgreementPageActivity
        // Services are run while the agreement page is up. runServices also waits for
        // AppConfig.features, which the later screens depend on.
        runServices()
        val login = next(click(agreement, R.id.btn_agree)) as LoginActivity
        type(login, R.id.et_username, user)
        type(login, R.id.et_password, password)
        click(login, R.id.btn_login)
        // peekNextStartedActivity waits for the login reply without consuming the intent. next
        // then takes that intent.
        TestSupport.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val roles = next(login) as RoleListActivity
        val list = roles.findViewById<RecyclerView>(R.id.rl_role_list)
        println("   picks $role")
        list.children.first { it.findViewById<TextView>(R.id.tv_name).text == role }.performClick()
        show(roles)
        // The token is kept so the test can check that confirming a role brings back a different
        // access token.
        val token = UserResource.instance.accessToken
        roles.findViewById<View>(R.id.action_button).performClick()
        TestSupport.waitFor { shadowOf(roles).peekNextStartedActivity() != null }
        assertTrue(token != UserResource.instance.accessToken)
        println("   (role ${UserResource.instance.roleId}, permissions ${UserResource.instance.tags})")
        return next(roles) as HomePageActivity
    }

    /** Runs the services the app started, as the system would. */
    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null, so this drains every queued service intent
        // once. Each service is created and then given one start command with flags 0 and startId
        // 1.
        generateSequence { app.nextStartedService }.forEach { intent ->
            println("   service ${intent.component!!.shortClassName}")
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }
        TestSupport.waitFor { AppConfig.getInstance().features?.isNotEmpty() == true }
    }

    private fun search(home: Activity, text: String, count: Int) {
        type(home, R.id.et_search, text)
        println("   taps search")
        home.findViewById<View>(R.id.iv_search).performClick()
        val studies = home.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        TestSupport.waitFor { studies.adapter?.itemCount == count }
        show(home)
    }

    /** Searches the study list for [patient] and taps the row of [item], which opens the study [csn]. */
    private fun openStudy(home: HomePageActivity, patient: String, item: String, csn: String): StudyDetailActivity {
        // The test waits for the full list of 12 first, so that the search result cannot be
        // mistaken for the initial load.
        TestSupport.waitFor { home.findViewById<RecyclerView>(R.id.rl_patient_study_list).adapter?.itemCount == 12 }
        search(home, patient, 2)
        val studies = home.findViewById<RecyclerView>(R.id.rl_patient_study_list)
        // The row is chosen by whether its joined visible texts contain the study item's name.
        val row = studies.children.first { texts(it).joinToString().contains(item) }
        println("   taps ${texts(row)}")
        row.performClick()
        val detail = next(home) as StudyDetailActivity
        assertEquals(csn, detail.intent.getStringExtra("CHECK_SERIAL_NUM"))
        return detail
    }

    private fun tab(home: HomePageActivity, id: Int) {
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_nav)
        println("   taps tab \"${nav.menu.findItem(id).title}\"")
        // Setting selectedItemId goes through the same selection listener as a tap on the tab.
        nav.selectedItemId = id
        show(home)
    }

    /** Starts what the manifest names as the launcher, as the home screen would. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test unless exactly one activity in this package answers the
        // MAIN/LAUNCHER intent.
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        println("launcher: ${launcher.name} (application ${app.javaClass.name})")
        // setClassName gives the intent an explicit component. start depends on that component to
        // find the activity class.
        return start(main.setClassName(app, launcher.name))
    }

    /** Starts the activity that [from] started, and prints it. */
    private fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    private fun start(intent: Intent): Activity {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist when show prints them.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        show(activity)
        return activity
    }

    private fun show(activity: Activity) {
        // Idling first lets posted work run, so the printed text is what the screen shows once
        // pending messages are handled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val finished = if (activity.isFinishing) "  (finished)" else ""
        println("-> ${activity.javaClass.simpleName}$finished")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun click(activity: Activity, id: Int): Activity {
        val button = activity.findViewById<View>(id)
        println("   taps \"${texts(button).joinToString(" ")}\"")
        button.performClick()
        return activity
    }

    private fun type(activity: Activity, id: Int, text: String) = type(activity.findViewById<EditText>(id), text)

    private fun type(field: TextView, text: String) {
        println("   types \"$text\" into \"${field.hint ?: field.text}\"")
        field.text = text
    }

    /**
     * Collects visible text depth-first. Hidden views drop out together with all their children. A
     * row directly under a RecyclerView collapses into one line, such as "• 张伟 头颅CT平扫".
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            .let { if (view.parent is RecyclerView) listOf("• " + it.joinToString(" ")) else it }
        // EditText must be tested before TextView, which it extends. An empty field shows its hint
        // in brackets.
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            .map { if (view is android.widget.Button) "($it)" else it }
        view is WebView -> listOf("page ${shadowOf(view).lastLoadedUrl}")
        // This case is reached only for views that are neither groups nor text or web views.
        view.id == R.id.iv_check -> listOf("✓")
        else -> emptyList()
    }
}
