/*
 * Checks the stored start-up rules through the AppConfig from TestSupport and the UserResource
 * singleton, under Robolectric. One test walks the connection through a blank port, a full save
 * and a clear. Others cover agreement acceptance, the code history, and the session from a
 * Gson-parsed Token through role choice to logout. Three of the tests first assert the empty
 * state, so they rely on each test starting from unsaved settings.
 */
package app.local

import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token
import com.google.gson.Gson
import com.neusoft.android.pacsmobile.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the start rests on: what AppConfig and UserResource say about the stored connection and session. */
@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    private val config = TestSupport.config()
    private val user = UserResource.instance

    @Test
    fun registrationIsRequiredWhileHostOrPortIsBlank() {
        assertTrue(config.isRegistrationRequired())
        // An empty port keeps registration required even though a host is given; both must be
        // present.
        config.saveConnection("CODE1", RequestSecurityType.HTTPS, "127.0.0.1", "", 0L)
        assertTrue(config.isRegistrationRequired())
        config.saveConnection("CODE1", RequestSecurityType.HTTPS, "127.0.0.1", "8089", 0L)
        assertFalse(config.isRegistrationRequired())
        assertEquals(RequestSecurityType.HTTPS, config.securityType)
        assertEquals("127.0.0.1:8089", config.hostAndPort)
        config.clearSavedConfig()
        assertTrue(config.isRegistrationRequired())
        assertEquals(RequestSecurityType.NONE, config.securityType)
    }

    @Test
    fun agreementIsRememberedOnceAccepted() {
        assertFalse(config.isAgreementAccepted())
        config.acceptAgreement()
        assertTrue(config.isAgreementAccepted())
    }

    @Test
    fun historyLeavesOutTheCurrentCodeAndRepeats() {
        config.addToHistory("A")
        config.addToHistory("B")
        config.addToHistory("A")
        // Saving B as the current connection keeps it out of the history, and the second A is not
        // listed twice, so only one A remains.
        config.saveConnection("B", RequestSecurityType.NONE, "h", "1", 0L)
        assertEquals(listOf("A"), config.history)
    }

    @Test
    fun sessionNeedsTokensAndRoleAndIsClearedOnLogout() {
        assertTrue(user.isLoginRequired())
        // The JSON holds both tokens and an ext with login_id and permissions; the loginId and
        // permissions assertions below read from this ext.
        val token = Gson().fromJson(
            """{"access_token":"a1","refresh_token":"r1","ext":{"login_id":"admin","permissions":["M_jiShi"]}}""",
            Token::class.java
        )
        user.onTokenRefreshed(token)
        assertFalse(user.isLoginRequired())
        assertFalse(user.isRoleSelected())
        // A token alone gives a session without a role; the role comes only through the
        // saveUserInfo block.
        user.saveUserInfo { roleId = "R1" }
        assertTrue(user.isRoleSelected())
        assertEquals("admin", user.loginId)
        assertEquals(setOf("M_jiShi"), user.session.permissions)
        user.clear()
        assertTrue(user.isLoginRequired())
        assertFalse(user.isRoleSelected())
    }
}
