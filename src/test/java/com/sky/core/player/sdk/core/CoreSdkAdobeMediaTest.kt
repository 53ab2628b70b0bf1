/*
 * Starts an unprotected VOD stream on a player whose configuration sets an Adobe media
 * configuration, then reads the calls recorded on Media.trackers. It checks that the session
 * opened with trackSessionStart for a vod stream, reported trackPlay once playing, and closed with
 * trackSessionEnd after endSession.
 */
package com.sky.core.player.sdk.core

import audio.idleMainUntil
import com.adobe.marketing.mobile.Media
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConfiguration
import com.sky.core.player.sdk.sessionController.SessionStatus
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session of a player whose configuration turns Adobe's media add-on on reports its playback to Adobe's media tracker. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkAdobeMediaTest {

    private val stream = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }

    @After
    fun stopServer() = stream.shutdown()

    @Test
    fun aPlayingSessionReportsToAdobeMedia() {
        val configuration = coreConfiguration().apply { adobeConfiguration = AdobeMediaConfiguration(shouldReportDownloadPlayback = false) }
        val player = corePlayer(configuration = configuration)
        // Cleared before the session starts, so single() below finds only this session's tracker.
        Media.trackers.clear()
        val statuses = player.startRawVod(stream.url("/vod/index.m3u8").toString())

        idleMainUntil("the item plays") { statuses.lastOrNull() == SessionStatus.PLAYING }
        idleMainUntil("the add-on reports play") { Media.trackers.singleOrNull()?.calls.orEmpty().any { it.first == "trackPlay" } }
        val calls = Media.trackers.single().calls
        // The first call's first argument is a map of session fields, whose media.streamType is
        // expected to be vod.
        val (start, startArguments) = calls.first()
        assertEquals("trackSessionStart", start)
        assertEquals("vod", (startArguments[0] as Map<*, *>)["media.streamType"])

        player.endSession()
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
        // calls still refers to the list read earlier, and it is checked again now that the
        // session is KILLED.
        assertEquals("trackSessionEnd", calls.last().first)
    }
}
