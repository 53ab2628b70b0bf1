/*
 * Checks VLUtils.setNewSiteToken, which requests an anonymous token from the server and stores it.
 * configure sets up the SDK with the server's /api base URL and the given API key, then stores
 * "old-token", so each test starts from a known token. The new token is stored after the call
 * returns, so the first test waits on the stored value, while a refused request must leave the old
 * token in place.
 */
package com.vl.talrebex.playersdk.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vl.talrebex.playersdk.EntitlementServer
import com.vl.talrebex.playersdk.VLPlayerSDKKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SiteTokenRefreshTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * No video is entitled and configureSdk is not called here; configure builds the SDK config
     * inside each test instead.
     */
    private val server = EntitlementServer(context, entitled = emptySet())

    @After
    fun tearDown() = server.shutdown()

    private fun configure(apiKey: String?) {
        VLPlayerSDKKit().init(
            VLPlayerSDKKit.SDKConfig.Builder(context)
                .baseURL(server.server.url("/api").toString().trimEnd('/'))
                .xApiKey(apiKey)
                .build()
        )
        VLUtils.setSiteToken(context, "old-token")
    }

    @Test
    fun refreshedSiteTokenIsStoredInTheBackground() {
        configure("key-1")

        VLUtils.setNewSiteToken(context)

        server.waitFor("new token") { VLUtils.getSiteToken(context) != "old-token" }
        // The stored token must be exactly what the server answered for the key "key-1".
        assertEquals("anon-key-1-10", VLUtils.getSiteToken(context))
        // single() also asserts that the refresh made exactly one request.
        val request = server.requests.single()
        assertEquals("/api/identity/anonymous-token", request.requestUrl!!.encodedPath)
        assertEquals("key-1", request.getHeader("x-api-key"))
    }

    @Test
    fun refusedRefreshKeepsTheOldToken() {
        // A null key makes the server refuse the token request.
        configure(null)

        VLUtils.setNewSiteToken(context)

        server.waitFor("token request") { server.requests.isNotEmpty() }
        // The pause gives a late write time to happen, so an unchanged token is not just a read
        // that came before the write.
        Thread.sleep(200)
        assertEquals("old-token", VLUtils.getSiteToken(context))
    }
}
