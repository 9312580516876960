/*
 * Robolectric tests of the settings tab on the home page and of the screens it opens. openSettings
 * signs in, builds the home activity with the settings tab selected and keeps it in tab, where
 * view and click look up views. next takes each started screen from Robolectric's queue and builds
 * it from its intent. Role tests go through openWangsRoles and openAddRole, then compare what is
 * shown with the users and roles in the server's data.
 */
package com.neusoft.android.pacsmobile.pages.settings

import android.content.Intent
import android.text.Spanned
import android.text.format.Formatter
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.local.UserResource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.pages.login.LoginActivity
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity
import com.neusoft.android.pacsmobile.pages.serviceagreement.AgreementBrowserActivity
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The home page's settings tab, and the role administration it leads to, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = TestSupport.connect()
    private lateinit var tab: HomePageActivity

    @After
    fun stop() = server.shutdown()

    /**
     * The nullable type parameter lets the waits below ask for views that may not exist yet.
     */
    private fun <T : View?> view(id: Int): T = tab.findViewById<T>(id)

    private fun click(id: Int) = view<View>(id).performClick()

    private fun openSettings(user: String = "admin", password: String = "admin123") {
        TestSupport.signIn(user, password)
        tab = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        tab.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.settings
    }

    /** The next screen started, built from its intent. */
    private fun <T : android.app.Activity> next(type: Class<T>): T {
        // nextStartedActivity removes the intent from Robolectric's queue, so each call checks the
        // screen started after the last one checked.
        val intent = shadowOf(tab).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // The screen is built from the very intent sent, so its extras reach it as they would in
        // the app.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Settings -> role setting (users) -> the roles of 王医生 (wang). */
    private fun openWangsRoles(): RecyclerView {
        openSettings()
        assertEquals(View.VISIBLE, view<View>(R.id.group_role_setting).visibility)
        click(R.id.cl_role_setting)
        // The user list loads asynchronously; the elvis default keeps the wait polling until the
        // list view exists and has rows.
        TestSupport.waitFor { (view<ListView?>(R.id.lv_user_list)?.adapter?.count ?: 0) > 0 }
        val users = view<ListView>(R.id.lv_user_list)
        val wang = (0 until users.adapter.count).first { users.adapter.getItem(it) == "王医生" }
        // The item's position also serves as the id passed with the click.
        users.performItemClick(users, wang, wang.toLong())
        TestSupport.waitFor { (view<RecyclerView?>(R.id.rv_role_list)?.adapter?.itemCount ?: 0) > 0 }
        // Measured and laid out by hand at a size large enough for the role rows, so row can find
        // them among the children.
        return view<RecyclerView>(R.id.rv_role_list).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
    }

    private fun RecyclerView.row(name: String): View =
        (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name).text == name }

    private fun openAddRole() {
        openWangsRoles()
        click(R.id.action_button)
        // The add-role form counts as ready once it lists five permission rows.
        TestSupport.waitFor { (view<LinearLayout?>(R.id.ll_permission_list)?.childCount ?: 0) == 5 }
    }

    @Test
    fun cacheSizeIsShownAndCleared() {
        // A 5000-byte file under image_cache makes the shown cache size differ from zero.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "image_cache/1.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5000)) }
        openSettings()
        val size = view<TextView>(R.id.tv_file_length)
        TestSupport.waitFor { size.text.isNotEmpty() }
        assertTrue(size.text != Formatter.formatFileSize(tab, 0))
        click(R.id.cl_clear_cache)
        // Clearing finishes asynchronously; the row being clickable again marks its end.
        TestSupport.waitFor { size.text == Formatter.formatFileSize(tab, 0) && view<View>(R.id.cl_clear_cache).isClickable }
        assertFalse(cached.exists())
    }

    @Test
    fun logOutClearsTheSessionAndGoesBackToLogin() {
        openSettings()
        click(R.id.btn_logout)
        val intent = shadowOf(tab).peekNextStartedActivity()
        // The intent carries exactly these two flags, so login replaces the whole task. peek
        // leaves the intent queued for next.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
        next(LoginActivity::class.java)
        assertTrue(UserResource.instance.isLoginRequired())
    }

    @Test
    fun changeRoleOpensTheRoleListWithBack() {
        openSettings()
        click(R.id.cl_change_role)
        val roleList = next(RoleListActivity::class.java)
        roleList.findViewById<View>(R.id.back_button).performClick()
        assertTrue(roleList.isFinishing)
    }

    @Test
    fun changeRegistrationCodeOpensItWithBack() {
        openSettings()
        click(R.id.cl_change_registration_code)
        val registration = next(RegistrationCodeActivity::class.java)
        registration.findViewById<View>(R.id.back_button).performClick()
        assertTrue(registration.isFinishing)
    }

    @Test
    fun appInfoAndAgreementLinks() {
        openSettings()
        assertEquals(tab.getString(R.string.settings_app_info, "1.0.0"), view<TextView>(R.id.tv_app_info).text)
        val agreement = view<TextView>(R.id.tv_agreement)
        val links = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        // Each span's index must equal the agreementType extra of the screen it opens, and there
        // are exactly two spans.
        links.forEachIndexed { type, link ->
            link.onClick(agreement)
            val intent = shadowOf(tab).nextStartedActivity
            assertEquals(AgreementBrowserActivity::class.java.name, intent.component?.className)
            assertEquals(type, intent.getIntExtra("agreementType", -1))
        }
        assertEquals(2, links.size)
    }

    @Test
    fun roleSettingNeedsTheRoleManagerPermission() {
        openSettings("doctor", "doctor123")
        assertEquals(View.GONE, view<View>(R.id.group_role_setting).visibility)
    }

    @Test
    fun roleIsBoundToTheUser() {
        val roles = openWangsRoles()
        // A visible check mark marks a role the user already holds.
        assertEquals(View.VISIBLE, roles.row("报告医生").findViewById<View>(R.id.iv_check).visibility)
        roles.row("技师").performClick()
        // Tapping an unchecked role makes it the user's default role on the server and adds it to
        // the user's roles.
        TestSupport.waitFor { server.data().user("wang").defaultRole == "R_TECH" }
        assertTrue(server.data().user("wang").roles.contains("R_TECH"))
    }

    @Test
    fun roleIsAddedAndListed() {
        openAddRole()
        // The third permission row is expected to map to M_report, the only permission the new
        // role gets.
        val report = view<LinearLayout>(R.id.ll_permission_list).getChildAt(2)
        report.performClick()
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.iv_check).visibility)
        view<EditText>(R.id.et_role_name_value).setText("会诊医生")
        view<EditText>(R.id.et_role_id_value).setText("R_CONSULT")
        click(R.id.action_button)
        // Three roles plus the new one; the new role is also given to the user whose roles were
        // opened.
        TestSupport.waitFor { view<RecyclerView?>(R.id.rv_role_list)?.adapter?.itemCount == 4 }
        assertEquals(listOf("M_report"), server.data().role("R_CONSULT").permissions)
        assertTrue(server.data().user("wang").roles.contains("R_CONSULT"))
    }

    @Test
    fun emptyRoleNameOrIdIsRefused() {
        openAddRole()
        click(R.id.action_button)
        // The name is checked before the id, and neither refusal sends a request, so the server
        // still holds three roles.
        assertEquals("请填写角色名", ShadowToast.getTextOfLatestToast())
        view<EditText>(R.id.et_role_name_value).setText("会诊医生")
        click(R.id.action_button)
        assertEquals("请填写角色ID", ShadowToast.getTextOfLatestToast())
        assertEquals(3, server.data().roles.size)
    }
}
