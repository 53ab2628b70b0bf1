package com.talrebex.vlauthentication

import app.services.awaitUntil
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The app's start starts the VL auth SDK from its site's bootstrap on the VL auth server (vl_auth_server_url). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AuthSdkStartTest {
    companion object {
        private lateinit var site: MockWebServer

        @JvmStatic @BeforeClass fun siteServerUp() { site = StandInSdk.startSiteServer() }

        @JvmStatic @AfterClass fun siteServerDown() = site.shutdown()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The bootstrap names the site's API server and key; the SDK, set up from them, loads its country codes there. */
    @Test
    fun theAppStartsTheAuthSdkFromItsSitesBootstrap() {
        launchMain()
        val received = mutableListOf<RecordedRequest>()
        compose.awaitUntil {
            generateSequence { site.takeRequest(0, TimeUnit.SECONDS) }.forEach { received += it }
            received.any { it.path!!.endsWith("/assets/CountryDialCodes.json") }
        }
        val bootstrap = received.first().requestUrl!!
        assertTrue(bootstrap.queryParameter("query")!!.startsWith("query BootStrapQuery"))
        assertEquals("eltevio", JsonParser.parseString(bootstrap.queryParameter("variables")).asJsonObject["siteId"].asString)
        assertEquals("standin-key", received.last().getHeader("x-api-key"))
        compose.awaitUntil { VLAuthSDK.isSDKInitialized.value }
    }
}
