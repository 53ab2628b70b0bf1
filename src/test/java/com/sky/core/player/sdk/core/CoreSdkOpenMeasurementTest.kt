/*
 * Runs a FreeWheel preroll before HLS content through the core player with Open Measurement
 * configured, then checks what OmAdSession.sessions records. One MockWebServer answers three kinds
 * of request: the ad request with a VMAP, the ad's media from a two-second, one-segment stream,
 * and the content from a default stream. The vmap getter is rebuilt on each request from the
 * verifications flag, so a test sets the flag before its session starts. Each test counts the OM
 * sessions that already exist and looks only at those added after.
 */
package com.sky.core.player.sdk.core

import audio.DeviceAudioTrack
import audio.idleMainUntil
import com.iab.omid.library.nbcuni1.adsession.AdSession as OmAdSession
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.sdk.addon.freewheel.FreewheelConfiguration
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementConfiguration
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.sessionController.SessionStatus
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A session with Open Measurement turned on tells the OM SDK about its FreeWheel ad: the ad session, its impression and its media events. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkOpenMeasurementTest {

    private val content = PcmHlsStream().dispatcher
    /**
     * One 2 s segment, matching the 00:00:02 Duration that the VAST gives the creative.
     */
    private val advert = PcmHlsStream(segments = 1, segmentSeconds = 2).dispatcher
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Routes by path: /ad/g/1 is the ad server URL given to FreewheelConfiguration in
                // measuredPlayer, and anything unmatched, such as /verify.js, gets an empty 200
                // response.
                val path = request.requestUrl!!.encodedPath
                return when {
                    path == "/ad/g/1" -> MockResponse().setBody(vmap)
                    path.startsWith("/advert/") -> advert.dispatch(request)
                    path.startsWith("/vod/") -> content.dispatch(request)
                    else -> MockResponse()
                }
            }
        }
    }

    /**
     * Read by the vmap getter each time it is served; false drops the AdVerifications extension
     * from the ad.
     */
    private var verifications = true

    // A preroll whose ad carries a verification script in its "AdVerifications" extension (or none).
    private val vmap get() = """
        <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
          <vmap:AdBreak timeOffset="start" breakType="linear" breakId="preroll">
            <vmap:AdSource id="1"><vmap:VASTAdData><VAST version="3.0">
              <Ad id="ad-1" sequence="1"><InLine><AdSystem>FreeWheel</AdSystem><AdTitle>Preroll</AdTitle>
                <Creatives><Creative id="c-1"><Linear><Duration>00:00:02.000</Duration>
                  <MediaFiles><MediaFile type="application/x-mpegURL" delivery="streaming">${server.url("/advert/index.m3u8")}</MediaFile></MediaFiles>
                </Linear></Creative></Creatives>
                ${if (!verifications) "" else """<Extensions><Extension type="AdVerifications"><AdVerifications>
                  <Verification vendor="vendor-1">
                    <JavaScriptResource apiFramework="omid">${server.url("/verify.js")}</JavaScriptResource>
                    <VerificationParameters>ad=1</VerificationParameters>
                  </Verification>
                </AdVerifications></Extension></Extensions>"""}
              </InLine></Ad>
            </VAST></vmap:VASTAdData></vmap:AdSource>
          </vmap:AdBreak>
        </vmap:VMAP>"""

    @After
    fun stopServer() = server.shutdown()

    /**
     * Both tests share this player. Its platform attaches FreeWheel data to the playout, and its
     * configuration sets manual client-side ad insertion plus an Open Measurement partner name and
     * version.
     */
    private fun measuredPlayer() = corePlayer(
        videoPlatform(server.url("/vod/index.m3u8").toString(), thirdParty = OVP.ThirdParty(freewheel = OVP.FreewheelData("user-1", "asset-1", null, null))),
        Configuration(
            testClient,
            freewheelConfiguration = FreewheelConfiguration(server.url("/ad/g/1").toString(), "42", "test-profile"),
            advertisingStrategyProvider = { AdvertisingStrategy.ManualCSAI },
            openMeasurementConfiguration = OpenMeasurementConfiguration("test-partner", "1.2.3"),
        ),
    )

    // The ad plays in real time (DeviceAudioTrack), so the session's position ticks reach its quartiles; its audio
    // renders no video frames, so the stall check (which would skip the ad) is off.
    @Test
    @Config(shadows = [DeviceAudioTrack::class])
    fun theAdsImpressionAndMediaEventsReachTheOmSdk() {
        val player = measuredPlayer()
        // OmAdSession.sessions is not cleared between tests, so only sessions added after this
        // count belong to this test.
        val earlier = OmAdSession.sessions.size

        val session = player.startAdSession("asset-1", SessionOptions(stallThresholdInMilliseconds = 0))
        // Waits until the session reports two breaks and is playing again after the preroll.
        idleMainUntil("the preroll ends and the content plays") { session.breaks.size == 2 && session.statuses.last() == SessionStatus.PLAYING }

        // One OM session for the ad, with its verification script, started and finished with the ad.
        val om = OmAdSession.sessions.drop(earlier).single()
        assertEquals("test-partner", om.context.partner.name)
        val script = om.context.verificationScriptResources.single()
        assertEquals("vendor-1" to "ad=1", script.vendorKey to script.verificationParameters)
        assertEquals(server.url("/verify.js").toUrl(), script.resourceUrl)
        assertNotNull(om.adView)
        assertTrue(om.isStarted && om.isFinished)
        // Its load, media start and impression when it starts, its quartiles as it plays, its completion when it ends.
        val measured = listOf("loaded", "start", "impression", "firstQuartile", "midpoint", "thirdQuartile", "complete")
        // The filter keeps other events out but keeps their order, so each listed event must occur
        // once and in this order; the failure message shows every recorded event.
        assertEquals(om.events.toString(), measured, om.events.filter { it in measured })

        player.endSession()
        idleMainUntil("the session ends") { session.statuses.last() == SessionStatus.KILLED }
    }

    @Test
    fun anAdWithoutVerificationScriptsOpensNoOmSession() {
        // Set before the session asks for its ads, since the VMAP is built at request time.
        verifications = false
        val player = measuredPlayer()
        val earlier = OmAdSession.sessions.size

        val session = player.startAdSession("asset-1")
        idleMainUntil("the preroll ends and the content plays") { session.breaks.size == 2 && session.statuses.last() == SessionStatus.PLAYING }
        // No new OM session since the count taken before the session started.
        assertEquals(emptyList<OmAdSession>(), OmAdSession.sessions.drop(earlier))

        player.endSession()
        idleMainUntil("the session ends") { session.statuses.last() == SessionStatus.KILLED }
    }
}
