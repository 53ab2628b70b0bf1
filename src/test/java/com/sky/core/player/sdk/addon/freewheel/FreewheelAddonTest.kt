/*
 * Checks how the FreeWheel add-on builds live client-side ad breaks. A MockWebServer serves a VMAP
 * holding a preroll and a midroll. The test then checks the request's query parameters and the
 * breaks parsed from the reply: their position types, their start offsets in milliseconds, their
 * media URLs and their durations. Without an ad server configuration, nothing is requested and the
 * result is empty.
 */
package com.sky.core.player.sdk.addon.freewheel

import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.LiveAdRequestParameters
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelTestSdk
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The FreeWheel add-on asks the ad server for a live ad opportunity's VMAP and turns its breaks, at their offsets, into ad breaks (a session's preroll and its beacons: CoreSdkAdBreakTest). */
@RunWith(RobolectricTestRunner::class)
class FreewheelAddonTest {

    private val server = MockWebServer()
    private val sdk = FreewheelTestSdk()

    @After
    fun stopServer() = server.shutdown()

    /**
     * One linear break holding a single 10-second ad. Its media file and its breakStart and
     * breakEnd beacons all point at the mock server.
     */
    private fun adBreak(offset: String, id: String) = """
        <vmap:AdBreak timeOffset="$offset" breakType="linear" breakId="$id">
          <vmap:AdSource id="1"><vmap:VASTAdData><VAST version="3.0">
            <Ad id="$id-ad" sequence="1"><InLine><AdSystem>FreeWheel</AdSystem><AdTitle>$id ad</AdTitle>
              <Creatives><Creative id="c-$id"><Linear><Duration>00:00:10.000</Duration>
                <MediaFiles><MediaFile type="video/mp4" delivery="progressive">${server.url("/$id.mp4")}</MediaFile></MediaFiles>
              </Linear></Creative></Creatives>
            </InLine></Ad>
          </VAST></vmap:VASTAdData></vmap:AdSource>
          <vmap:TrackingEvents>
            <vmap:Tracking event="breakStart">${server.url("/$id/start")}</vmap:Tracking>
            <vmap:Tracking event="breakEnd">${server.url("/$id/end")}</vmap:Tracking>
          </vmap:TrackingEvents>
        </vmap:AdBreak>"""

    @Test
    fun aLiveAdRequestsVmapBecomesPrerollAndMidrollAdBreaks() = runBlocking {
        // The preroll's offset is "start" and the midroll's is 5 minutes. The queue holds only
        // this one response.
        server.enqueue(MockResponse().setBody(
            """<vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">${adBreak("start", "preroll")}${adBreak("00:05:00.000", "midroll")}</vmap:VMAP>"""
        ))
        val addon = FreewheelAddon(FreewheelConfiguration(server.url("/ad/g/1").toString(), "42", "test-profile", "vod"), 5_000, 5_000, "video/mp4", sdk)

        val breaks = addon.getInstreamCSAIAds(LiveAdRequestParameters("asset-1", "30", "1", null)).adBreaks

        // The one request the add-on made. The URL is non-null because the server received it.
        val asked = server.takeRequest().requestUrl!!
        // The network, profile and csid come from the configuration, the caid comes from the
        // request's asset id, and resp is vmap1.
        assertEquals(listOf("42", "test-profile", "vod", "asset-1", "vmap1"), listOf("nw", "prof", "csid", "caid", "resp").map { asked.queryParameter(it) })
        assertEquals(listOf(AdPositionType.PreRoll, AdPositionType.MidRoll), breaks.map { it.positionWithinStream?.type })
        // "start" becomes 0, and 00:05:00.000 becomes 5 × 60 × 1000 = 300000 ms.
        assertEquals(listOf(0L, 300_000L), breaks.map { it.startTime })
        assertEquals(server.url("/midroll.mp4").toString(), breaks[1].ads.single().streamUrl)
        // The break's total is its single ad's 00:00:10.000, which is 10000 ms.
        assertEquals(10_000L, breaks[1].totalDuration)
    }

    @Test
    fun withoutAnAdServerConfigurationNoAdsAreAsked() = runBlocking {
        // The ad server configuration is null.
        val addon = FreewheelAddon(null, 5_000, 5_000, "video/mp4", sdk)

        assertTrue(addon.getInstreamCSAIAds(LiveAdRequestParameters("asset-1", "30", "1", null)).isEmpty())
        // The server got no request at all.
        assertEquals(0, server.requestCount)
    }
}
