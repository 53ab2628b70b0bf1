/*
 * Checks that ad break and ad beacons, the ad request and errors go through the SDK's network
 * client to a MockWebServer. A break's beacon for a given event is sent only the first time that
 * event fires. The ad request returns the response body as text and throws NetworkApiException on
 * an error status. A direct network call reports a failure through onError with its status and
 * body.
 */
package com.sky.core.player.sdk.addon.freewheel.service

import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.FreewheelRequestParams
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.networkLayer.NetworkApiException
import com.sky.core.player.sdk.addon.networkLayer.Request
import io.ktor.http.HttpMethod
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad requests, and ad-break and ad beacons, go to the ad server through the SDK's own network client. */
@RunWith(RobolectricTestRunner::class)
class FreewheelTrackingInteractorImplTest {

    private val server = MockWebServer()
    private val sdk = FreewheelTestSdk()
    private val networkApi = sdk.networkApi
    private val tracking = sdk.tracking

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun anAdBreakSendsEachBeaconOfItsEventOnce() = runBlocking {
        val start = Tracking(server.url("/break/start").toString(), TrackingType.BREAK_START)
        val end = Tracking(server.url("/break/end").toString(), TrackingType.BREAK_END)
        // A break with one start beacon and one end beacon.
        val adBreak = VmapAdBreak("break-1", mutableListOf(start, end))

        tracking.triggerAdBreakTrackingEvent(adBreak, TrackingType.BREAK_START, 5_000)
        // The second BREAK_START sends nothing. The total of 3 at the end proves it.
        tracking.triggerAdBreakTrackingEvent(adBreak, TrackingType.BREAK_START, 5_000)
        val sent = server.takeRequest()
        assertEquals("/break/start", sent.path)
        assertEquals("core-player-test", sent.getHeader("User-Agent"))
        // The 5000 timeout passed in does not arrive as a TIMEOUT header.
        assertNull(sent.getHeader("TIMEOUT"))

        val ad = VastAdData("ad-1", mutableListOf(Tracking(server.url("/ad/firstQuartile").toString(), TrackingType.FIRST_QUARTILE)))
        tracking.triggerAdTrackingEvent(ad, TrackingType.FIRST_QUARTILE, 5_000)
        tracking.triggerAdBreakTrackingEvent(adBreak, TrackingType.BREAK_END, 5_000)
        assertEquals("/ad/firstQuartile", server.takeRequest().path)
        assertEquals("/break/end", server.takeRequest().path)
        // Three requests: the break start once, the first quartile, and the break end.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun theAdRequestGetsTheServersAdDocumentAndAFailureIsThrown() = runBlocking {
        // Built from the test SDK's container, so it uses the same network client and user agent.
        val interactor = FreewheelInteractorImpl(FreewheelInteractorArgs(sdk.di))
        val vast = "<VAST version=\"3.0\"><Ad id=\"ad-1\"><InLine><AdTitle>Ad</AdTitle></InLine></Ad></VAST>"
        server.enqueue(MockResponse().setBody(vast))

        // Returns the body unchanged, and keeps the query string of the given URL.
        assertEquals(vast, interactor.getAds(FreewheelRequestParams(server.url("/ad/g/1?prof=test&csid=channel").toString())))
        val asked = server.takeRequest()
        assertEquals("/ad/g/1?prof=test&csid=channel", asked.path)
        assertEquals("core-player-test", asked.getHeader("User-Agent"))

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 reply makes getAds throw. runCatching captures the exception so its status can be
        // read.
        val failure = runCatching { interactor.getAds(FreewheelRequestParams(server.url("/ad/g/1").toString())) }.exceptionOrNull()
        assertEquals(500, (failure as NetworkApiException).statusCode)
    }

    @Test
    fun aServerErrorReachesTheCallerWithItsStatus() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(503).setBody("ad server down"))
        val errors = mutableListOf<NetworkApiException>()

        // The parameter map is added to the URL as a query string, and a failure goes to onError.
        networkApi.call(Request(server.url("/vmap").toString(), HttpMethod.Get, mapOf("slot" to "pre")), onError = { errors += it })

        assertEquals("/vmap?slot=pre", server.takeRequest().path)
        // The error carries the 503 status and the body as its message.
        assertEquals(503, errors.single().statusCode)
        assertEquals("ad server down", errors.single().message)
    }
}
