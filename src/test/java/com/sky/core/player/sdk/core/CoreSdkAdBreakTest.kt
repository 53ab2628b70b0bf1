/*
 * Runs a whole client-side ad session through the SDK against one mock web server that plays the
 * ad server, the content stream and the advert stream. The dispatcher routes each request by path.
 * The VMAP it answers points every beacon and the advert's media file back at the same server. The
 * test first waits for the break's start and end callbacks and for content playback, then for the
 * recorded requests to include each beacon. Finally it ends the session and waits for KILLED
 * before the server shuts down.
 */
package com.sky.core.player.sdk.core

import audio.idleMainUntil
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.sdk.addon.freewheel.FreewheelConfiguration
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.sessionController.SessionStatus
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A VOD session with client-side FreeWheel ads: the ad server's preroll plays as the session's ad break, then the content. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkAdBreakTest {

    /**
     * The content and the advert are separate PCM HLS streams, and the advert is one segment long.
     */
    private val content = PcmHlsStream().dispatcher
    private val advert = PcmHlsStream(segments = 1).dispatcher
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            // Unmatched paths, including the content's /vod/index.m3u8, fall through to the
            // content stream's dispatcher.
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    // The ad server answers the content it was asked for (caid) with a preroll.
                    path == "/ad/g/1" -> MockResponse().setBody(vmap(request.requestUrl!!.queryParameter("caid")!!))
                    // Beacon paths get an empty answer; only their arrival is checked.
                    path.startsWith("/preroll/") -> MockResponse()
                    path.startsWith("/advert/") -> advert.dispatch(request)
                    else -> content.dispatch(request)
                }
            }
        }
    }

    /**
     * One linear preroll at offset start. Its single ad's id carries the caid, and it has
     * break-level breakStart and breakEnd tracking plus ad-level impression, start and complete
     * tracking, all on /preroll/ paths. Its HLS media file is served from /advert/.
     */
    private fun vmap(contentId: String) = """
        <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
          <vmap:AdBreak timeOffset="start" breakType="linear" breakId="preroll">
            <vmap:AdSource id="1"><vmap:VASTAdData><VAST version="3.0">
              <Ad id="$contentId-ad" sequence="1"><InLine><AdSystem>FreeWheel</AdSystem><AdTitle>Preroll</AdTitle>
                <Impression>${server.url("/preroll/impression")}</Impression>
                <Creatives><Creative id="c-1"><Linear><Duration>00:00:10.000</Duration>
                  <TrackingEvents>
                    <Tracking event="start">${server.url("/preroll/ad-start")}</Tracking>
                    <Tracking event="complete">${server.url("/preroll/ad-complete")}</Tracking>
                  </TrackingEvents>
                  <MediaFiles><MediaFile type="application/x-mpegURL" delivery="streaming">${server.url("/advert/index.m3u8")}</MediaFile></MediaFiles>
                </Linear></Creative></Creatives>
              </InLine></Ad>
            </VAST></vmap:VASTAdData></vmap:AdSource>
            <vmap:TrackingEvents>
              <vmap:Tracking event="breakStart">${server.url("/preroll/start")}</vmap:Tracking>
              <vmap:Tracking event="breakEnd">${server.url("/preroll/end")}</vmap:Tracking>
            </vmap:TrackingEvents>
          </vmap:AdBreak>
        </vmap:VMAP>"""

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun theAdServersPrerollPlaysAsAnAdBreakBeforeTheContent() {
        // The platform's answer carries FreeWheel data for asset-1, the same id the session is
        // started with and the caid the ad request is expected to carry.
        val platform = videoPlatform(server.url("/vod/index.m3u8").toString(), thirdParty = OVP.ThirdParty(freewheel = OVP.FreewheelData("user-1", "asset-1", null, null)))
        // The FreeWheel configuration points the ad call at /ad/g/1 on the same server, and the
        // advertising strategy is ManualCSAI.
        val player = corePlayer(platform, Configuration(
            testClient,
            freewheelConfiguration = FreewheelConfiguration(server.url("/ad/g/1").toString(), "42", "test-profile"),
            advertisingStrategyProvider = { AdvertisingStrategy.ManualCSAI },
        ))

        val session = player.startAdSession("asset-1")
        val (statuses, breaks) = session.statuses to session.breaks

        // breaks.size == 2 means one start and one end; a position above zero with PLAYING shows
        // the content has played after the preroll.
        idleMainUntil("the preroll ends and the content plays") { breaks.size == 2 && statuses.last() == SessionStatus.PLAYING && session.position > 0 }
        assertEquals(listOf("start", "end"), breaks.map { it.first })
        val preroll = breaks.first().second
        assertEquals(AdPositionType.PreRoll, preroll.positionWithinStream?.type)
        assertEquals(server.url("/advert/index.m3u8").toString(), preroll.ads.single().streamUrl)
        // The ad server was asked for the session's content, and heard the break's start and end and its ad's impression, start and completion.
        val beacons = listOf("/preroll/start", "/preroll/impression", "/preroll/ad-start", "/preroll/ad-complete", "/preroll/end")
        val paths = mutableListOf<HttpUrl>()
        idleMainUntil("the beacons are sent") {
            // takeRequest with a zero timeout returns null once no recorded request is waiting,
            // which ends the sequence. Each poll therefore drains everything recorded so far.
            // Taken requests are not handed out again, so paths has to accumulate across polls.
            paths += generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.requestUrl }
            paths.map { it.encodedPath }.containsAll(beacons)
        }
        // The ad request is found by path, whatever order the requests arrived in.
        assertEquals("asset-1", paths.first { it.encodedPath == "/ad/g/1" }.queryParameter("caid"))
        assertTrue(paths.toString(), paths.map { it.encodedPath }.containsAll(listOf("/advert/index.m3u8") + beacons))

        player.endSession()
        // Waiting for KILLED lets the session finish before stopServer shuts the server down.
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
    }
}
