package com.sky.core.player.sdk.core

import audio.idleMainUntil
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import com.sky.core.player.sdk.time.SeekableTimeRange
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A linear channel played through the SDK's entry point: the live engine item joins near the live edge and offers its window less its first minute to seek in. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkLiveSessionTest {

    private val server = MockWebServer().apply { dispatcher = PcmHlsStream(live = true).dispatcher }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun aLinearChannelPlaysNearItsLiveEdge() {
        val player = corePlayer()
        val statuses = mutableListOf<SessionStatus>()
        var position = 0L
        var range: SeekableTimeRange? = null
        player.startSession(
            RawSessionItem(listOf(server.url("/live/index.m3u8").toString()), PlaybackType.Linear, DrmType.None, null),
            SessionOptions(),
            sessionEventListener = object : SessionEventListener {
                override fun sessionStatusChanged(status: SessionStatus) { statuses += status }
                override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) { position = currentTimeInMillis }
                override fun playbackDurationChanged(seekableTimeRange: SeekableTimeRange) { range = seekableTimeRange }
            },
        )

        // The window does not grow here, so the player waits at its live edge once it has played up to it.
        idleMainUntil("the channel plays") { SessionStatus.PLAYING in statuses && position > 0 && range != null }
        // The 300 s window of 30 segments, less its first minute.
        assertEquals(listOf(60_000L, 300_000L), listOf(range!!.start, range!!.end))
        // It joined near the live edge rather than at the window's start.
        assertTrue("position $position", position > 200_000)

        player.endSession()
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
    }
}
