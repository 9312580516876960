package com.neusoft.android.pacsmobile.source.network.http

import app.local.UserResource
import com.neusoft.android.pacsmobile.TestSupport
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition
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
        val before = UserResource.instance.accessToken
        server.expireAccessTokens()
        val response = BizApi.create().getPatientStudyList(SearchCondition()).blockingGet()
        assertEquals(200, response.code())
        assertNotEquals(before, UserResource.instance.accessToken)
    }

    @Test
    fun failedRefreshPassesThe401On() {
        TestSupport.signIn("doctor", "doctor123")
        UserResource.instance.refreshToken = "stale"
        server.expireAccessTokens()
        assertEquals(401, BizApi.create().getPatientStudyList(SearchCondition()).blockingGet().code())
    }
}
