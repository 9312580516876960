/*
 * Checks the token handling of BizApi on a study-list call. With an expired access token, the
 * token is refreshed and the call retried with success. A refresh that is refused, or lost on the
 * network, leaves the 401 as the answer, and in the lost case no error reaches RxJava's global
 * handler. Each of these tests signs in first and then has the server forget every access token it
 * issued while its refresh tokens stay valid. A last test checks that several reply models parsed
 * from an empty JSON object can still compute hashCode.
 */
package com.neusoft.android.pacsmobile.source.network.http

import app.local.UserResource
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
import com.google.gson.Gson
import com.neusoft.android.pacsmobile.source.network.http.model.HisInfoTypes
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchConditionMenuInfo
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Technician
import com.neusoft.android.pacsmobile.source.network.http.model.token.Ext
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session transport: every BizApi call carries the token, and a 401 refreshes it silently. */
@RunWith(RobolectricTestRunner::class)
class BizApiTest {
    private val server = TestSupport.connect()

    @After
    fun stop() = server.shutdown()

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        TestSupport.signIn("doctor", "doctor123")
        // Kept so the test can show that a new access token was stored after the silent refresh.
        val before = UserResource.instance.accessToken
        server.expireAccessTokens()
        val response = BizApi.create().getPatientStudyList(SearchCondition()).blockingGet()
        // A 200 is only possible if the refreshed token was used to repeat the call that first got
        // 401.
        assertEquals(200, response.code())
        assertNotEquals(before, UserResource.instance.accessToken)
    }

    @Test
    fun failedRefreshPassesThe401On() {
        TestSupport.signIn("doctor", "doctor123")
        // A refresh token the server never issued is refused with invalid_grant, so the refresh
        // fails and the original 401 is passed back.
        UserResource.instance.refreshToken = "stale"
        server.expireAccessTokens()
        assertEquals(401, BizApi.create().getPatientStudyList(SearchCondition()).blockingGet().code())
    }

    @Test
    fun aRefreshLostOnTheNetworkPassesThe401OnWithoutAnUndeliveredError() {
        TestSupport.signIn("doctor", "doctor123")
        // The api is created before the saved connection is changed; the test expects the study
        // call still to reach the server and get its 401, and only the refresh to be lost.
        val api = BizApi.create()
        TestSupport.config().saveConnection("TEST", RequestSecurityType.NONE, "127.0.0.1", "1", Long.MAX_VALUE)
        server.expireAccessTokens()
        val undelivered = mutableListOf<Throwable>()
        // Collects errors RxJava could not deliver to any subscriber; a refresh failure that
        // escaped the chain would land here.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        try {
            assertEquals(401, api.getPatientStudyList(SearchCondition()).blockingGet().code())
        } finally {
            // Reset in finally so the collecting handler does not carry over to later tests when
            // the assertion fails.
            RxJavaPlugins.reset()
        }
        assertEquals(emptyList<Throwable>(), undelivered)
    }

    @Test
    fun repliesLackingFieldsStillHash() {
        listOf(PatientStudy::class.java, SearchConditionMenuInfo::class.java, Technician::class.java,
            HisInfoTypes::class.java, Ext::class.java).forEach { Gson().fromJson("{}", it).hashCode() }
    }
}
