/*
 * Drives a server-side ad session through the SDK against one mock server, recording every request
 * it gets in asked. The server answers the VAC, MediaTailor's session initialisation and tracking,
 * the beacons and the PCM HLS stream. The VAC's answer builds a MediaTailor configuration from the
 * content id in its request body. Session initialisation returns a manifest URL and a tracking
 * path carrying that configuration, and the tracking path answers one 2 s preroll avail named
 * after it. So the break and advert identifiers checked at the end trace back to asset-1. A client
 * interceptor rewrites requests for the server's host to plain HTTP on its port.
 */
package com.sky.core.player.sdk.core

import audio.idleMainUntil
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.VacConfiguration
import com.sky.core.player.sdk.sessionController.SessionStatus
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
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

/**
 * A VOD session with MediaTailor's server-side ads: the VAC answers the session's MediaTailor
 * configuration, MediaTailor's session initialisation answers a manifest with the ads stitched in
 * and a tracking URL, and the tracking's avail plays as the session's ad break.
 */
@RunWith(RobolectricTestRunner::class)
class CoreSdkMediaTailorTest {

    /**
     * Two-second segments, the same length as the preroll avail.
     */
    private val stream = PcmHlsStream(segmentSeconds = 2).dispatcher
    private val server = MockWebServer()
    /**
     * Appended on MockWebServer's serving threads and read on the test thread, so a copy-on-write
     * list is used.
     */
    private val asked = CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += request
                val url = request.requestUrl!!
                return when {
                    // The regex pulls adServerContentId out of the JSON request body: for asset-1
                    // the answer's mt.config is cfg-asset-1, and a body without that field gives
                    // cfg-null. The assertions below need the body to carry asset-1.
                    url.encodedPath == "/vac" -> MockResponse().setBody(
                        """{"mt.config":"cfg-${Regex("\"adServerContentId\":\"([^\"]*)\"").find(request.body.readUtf8())?.groupValues?.get(1)}",""" +
                            """"baseUrlIpv4":"","baseUrlIpv6":"","globalParameters":{},"keyValues":{}}""",
                    )
                    // MediaTailor's session initialisation, on the path of the content with its configuration.
                    url.encodedPath == "/vod/index.m3u8" && request.method == "POST" -> MockResponse().setBody(
                        """{"manifestUrl":"${server.url("/ssai/index.m3u8")}","trackingUrl":"/tracking/${url.queryParameter("mt.config")}"}""",
                    )
                    // The tracking answers one avail of the configuration it was asked for: a 2 s preroll.
                    url.encodedPath.startsWith("/tracking/") -> MockResponse().setBody(avails(url.pathSegments.last()))
                    // Beacons get an empty answer; only their arrival in asked is checked.
                    url.encodedPath.startsWith("/beacon/") -> MockResponse()
                    else -> stream.dispatch(request)
                }
            }
        }
    }

    /**
     * availId, adId and vastAdId are built from the configuration so the session's break and
     * advert identifiers can be matched to it, and the single impression beacon points back at
     * /beacon/impression.
     */
    private fun avails(config: String) = """{"avails":[{"availId":"$config-avail","startTimeInSeconds":0.0,"durationInSeconds":2.0,"startTime":"PT0S",
        "adBreakTrackingEvents":[],"nonLinearAdsList":[],
        "ads":[{"adId":"$config-ad","vastAdId":"$config-vast","startTimeInSeconds":0.0,"durationInSeconds":2.0,"adTitle":"Preroll",
          "trackingEvents":[{"eventType":"impression","beaconUrls":["${server.url("/beacon/impression")}"]}]}]}],"nonLinearAvails":[]}"""

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun mediaTailorsAvailPlaysAsTheSessionsAdBreak() {
        // The mock server's host and port, given to AutomaticMediaTailor as the proxy.
        val proxy = "${server.hostName}:${server.port}"
        // MediaTailor's proxy is reached over HTTPS: here the stand-in answers it in the clear.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Only requests for the mock server's host change: the scheme becomes http and the
            // port the server's, with path and query kept. Every other request passes through as
            // it was.
            chain.proceed(if (request.url.host == server.hostName) request.newBuilder().url(request.url.newBuilder().scheme("http").port(server.port).build()).build() else request)
        }.build()
        val platform = videoPlatform(server.url("/vod/index.m3u8").toString(), thirdParty = OVP.ThirdParty(freewheel = OVP.FreewheelData("user-1", "asset-1", null, null)))
        // Besides the test client, only the VAC URL and the MediaTailor provider are set, and the
        // rewriting client goes to corePlayer on its own.
        val player = corePlayer(platform, Configuration(
            testClient,
            vacConfiguration = VacConfiguration(server.url("/vac").toString()),
            ssaiConfigurationProvider = { SSAIConfiguration.MediaTailor.AutomaticMediaTailor(proxy, enableVAMProxy = false) },
        ), client = client)

        val session = player.startAdSession("asset-1")
        val (statuses, breaks) = session.statuses to session.breaks

        // Waits for at least two callbacks rather than exactly two; the exact list is asserted
        // next, so any extra callbacks show in its failure message.
        idleMainUntil("the preroll ends and the content plays") { breaks.size >= 2 && statuses.lastOrNull() == SessionStatus.PLAYING && session.position > 0 }
        assertEquals(breaks.toString(), listOf("start", "end"), breaks.map { it.first })
        val preroll = breaks.first().second
        // cfg-asset-1 from the VAC answer, plus the -avail suffix the tracking answer adds; the
        // advert below gets -vast in the same way.
        assertEquals("cfg-asset-1-avail", preroll.identifier)
        assertEquals(AdPositionType.PreRoll, preroll.positionWithinStream?.type)
        assertEquals("cfg-asset-1-vast", preroll.ads.single().identifier)
        // The stitched manifest played, and the ad's impression reached its beacon.
        val paths = asked.map { it.requestUrl!!.encodedPath }
        // /ssai/index.m3u8 is reachable only through the manifest URL from session initialisation,
        // so its presence shows the stitched manifest was fetched.
        assertTrue(paths.toString(), paths.containsAll(listOf("/vac", "/tracking/cfg-asset-1", "/ssai/index.m3u8", "/beacon/impression")))

        player.endSession()
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
    }
}
