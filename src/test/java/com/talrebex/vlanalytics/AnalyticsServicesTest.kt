/*
 * Drives AnalyticsManager with events and checks where each one lands: the Adobe MobileCore state
 * list, and an HTTP beacon caught by a MockWebServer. AnalyticsManager is a process-wide registry.
 * Each test therefore starts its own collector and points the manager at that collector's /beacon
 * URL. The Adobe and beacon services are added and initialised only on the first run, guarded by a
 * companion flag. MobileCore.states is cleared before every test so assertions see only that
 * test's events. After every test, third-party analytics is switched back on.
 */
package com.talrebex.vlanalytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.media3.common.Player
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService
import com.talrebex.vlanalytics.services.adobe.AdobeAnalytics
import com.talrebex.vlanalytics.services.beacon.BeaconAnalytics
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events the app sends through AnalyticsManager, as they reach the Adobe SDK stand-in and the beacon collector. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsServicesTest {
    /**
     * JUnit builds one instance per test, so each test starts and shuts down a collector of its
     * own.
     */
    private val beaconCollector = MockWebServer()

    private companion object {
        /** AnalyticsManager is process-wide: its services are added once for all tests. */
        var servicesAdded = false
    }

    @Before
    fun addServices() {
        beaconCollector.start()
        // Runs on every test, outside the guard, because a fresh server may listen on a different
        // port, so the beacon URL has to be refreshed even when the services are already
        // registered.
        AnalyticsManager.updateNetworkInfo(beaconCollector.url("/beacon").toString(), "beacon-key", false)
        if (!servicesAdded) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            AnalyticsManager.add(AdobeAnalytics(app, "adobe-env", true, false))
            AnalyticsManager.add(BeaconAnalytics())
            AnalyticsManager.init()
            servicesAdded = true
        }
        // Cleared after any setup, so the single() checks below count only this test's events.
        MobileCore.states.clear()
    }

    @After
    fun stop() {
        // Restored here rather than inside the test, so a failing assertion while it is off still
        // leaves the next test with third-party services on.
        AnalyticsManager.setThirdPartyAnalyticsEnabled(true)
        beaconCollector.shutdown()
    }

    @Test
    fun eventsReachTheAdobeSdkAndTheBeaconCollectorWithTheirOwnNames() {
        beaconCollector.enqueue(MockResponse().setBody("{}"))

        // single() below means PAGE_VIEW must leave no Adobe state. Each service uses its own
        // names: "Provider Landing" and the key tve.passlanding on the Adobe side, "page-view" and
        // "uid" in the beacon body.
        AnalyticsManager.sendEvent(Events.PROVIDER_LANDING, mapOf(Parameters.PAGE_TITLE to "Providers", Parameters.ADOBE_PROVIDER_LANDING to "1"))
        AnalyticsManager.sendEvent(Events.PAGE_VIEW, mapOf(Parameters.USER_ID to "u-1", Parameters.SITE_ID to "eltevio"), "token-1")

        assertEquals("Provider Landing", MobileCore.states.single().first)
        assertEquals("1", MobileCore.states.single().second!!["tve.passlanding"])
        // The ten-second wait allows for the beacon being sent asynchronously. A null result means
        // no beacon arrived, and !! then fails the test.
        val beacon = beaconCollector.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/beacon", beacon.path)
        assertEquals("token-1", beacon.getHeader("Authorization"))
        val body = beacon.body.readUtf8()
        assertTrue(body, "\"ename\":\"page-view\"" in body && "\"uid\":\"u-1\"" in body)
    }

    @Test
    fun withThirdPartyAnalyticsOffOnlyTheBeaconCollectorHearsEvents() {
        beaconCollector.enqueue(MockResponse().setBody("{}"))
        AnalyticsManager.setThirdPartyAnalyticsEnabled(false)

        AnalyticsManager.sendEvent(Events.PROVIDER_LANDING, mapOf(Parameters.PAGE_TITLE to "Providers"))
        AnalyticsManager.sendEvent(Events.PAGE_VIEW, mapOf(Parameters.USER_ID to "u-2"), "token-2")

        assertTrue(MobileCore.states.isEmpty())
        assertTrue(beaconCollector.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8().contains("\"uid\":\"u-2\""))
        // A second request within 200 ms would mean PROVIDER_LANDING reached the collector too, so
        // only the page view may be sent there.
        assertNull(beaconCollector.takeRequest(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aReleaseBuildSetsTheAdobeSdkToItsQuietestLogLevel() {
        // Built directly, outside AnalyticsManager, with the same constructor arguments used for
        // registration above. initialise() must leave MobileCore.logLevel at ERROR.
        AdobeAnalytics(ApplicationProvider.getApplicationContext(), "adobe-env", true, false).initialise()

        assertEquals(LoggingMode.ERROR, MobileCore.logLevel)
    }

    @Test
    fun aSeekEndsAtComscoreWithPlayWhenPlaybackIsRequestedAgain() {
        val comscore = mutableListOf<Events>()
        // An extra service that accepts only events whose enum name starts with COMSCORE_ and
        // records them in order. Nothing removes it, so it stays registered in the shared manager
        // for later tests.
        AnalyticsManager.add(object : AnalyticsService {
            override val parameterName = emptyMap<Parameters, String>()
            override fun initialise() {}
            override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {}
            override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {}
            override fun updateFirebaseToken(token: String) {}
            override fun shouldTrack(events: Events) = events.name.startsWith("COMSCORE_")
            override fun track(events: Events, parameters: Map<Parameters, Any>, authToken: String?) { comscore += events }
        })
        val player = PlayerManager(hashMapOf(), null, "VLPlayer", "VOD")
        // The same PositionInfo is passed as both the old and the new position of the seek.
        val at = Player.PositionInfo(null, 0, null, null, 0, 0, 0, -1, -1)

        // The seek yields COMSCORE_VIDEO_LOAD and then COMSCORE_SEEK_START. Buffering with
        // playWhenReady true then yields COMSCORE_PLAY before COMSCORE_BUFFER_START, so the seek
        // is closed by a play event.
        player.onPositionDiscontinuity(at, at, Player.DISCONTINUITY_REASON_SEEK)
        player.onPlayerStateChanged(true, Player.STATE_BUFFERING)

        assertEquals(listOf(Events.COMSCORE_VIDEO_LOAD, Events.COMSCORE_SEEK_START, Events.COMSCORE_PLAY, Events.COMSCORE_BUFFER_START), comscore)
    }
}
