package com.sky.core.player.sdk.core

import audio.idleMainUntil
import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session of a player whose configuration turns Conviva on reports its playback to Conviva's gateway. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkConvivaTest {

    private val stream = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }
    private val gateway = MockWebServer()

    @After
    fun stopServers() {
        stream.shutdown()
        gateway.shutdown()
    }

    @Test
    fun aPlayingSessionSendsItsHeartbeatToConviva() {
        val configuration = coreConfiguration().apply {
            convivaConfiguration = ConvivaConfiguration("customer-key", gateway.url("/").toString().trimEnd('/'), emptyList(), false, "test player")
        }
        val player = corePlayer(configuration = configuration)
        val statuses = mutableListOf<SessionStatus>()
        player.startSession(
            RawSessionItem(listOf(stream.url("/vod/index.m3u8").toString()), PlaybackType.VOD, DrmType.None, null),
            SessionOptions(),
            sessionEventListener = object : SessionEventListener {
                override fun sessionStatusChanged(status: SessionStatus) { statuses += status }
            },
        )

        idleMainUntil("the item plays") { statuses.lastOrNull() == SessionStatus.PLAYING }
        idleMainUntil("a heartbeat reaches Conviva") { gateway.requestCount > 0 }
        val heartbeat = gateway.takeRequest(0, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(heartbeat, "customer-key" in heartbeat && "test player" in heartbeat)

        player.endSession()
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
    }
}
