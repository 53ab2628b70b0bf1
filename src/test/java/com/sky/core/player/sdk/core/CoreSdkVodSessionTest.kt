package com.sky.core.player.sdk.core

import android.app.Activity
import audio.idleMainUntil
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import com.sky.core.player.sdk.ui.VideoPlayerView
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A VOD item played through the SDK's entry point: the session starts, plays, pauses, seeks and resumes. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkVodSessionTest {

    private val server = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun aVodItemPlaysPausesSeeksAndResumes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A raw item asks the video platform for nothing: its playout is its manifest URL.
        setUpCoreSdk()
        val view = VideoPlayerView(activity).also { activity.setContentView(it) }
        val player = CoreSDK.get().createPlayerController(view, activity, null)

        val statuses = mutableListOf<SessionStatus>()
        var position = 0L
        val session = player.startSession(
            RawSessionItem(listOf(server.url("/vod/index.m3u8").toString()), PlaybackType.VOD, DrmType.None, null),
            SessionOptions(),
            sessionEventListener = object : SessionEventListener {
                override fun sessionStatusChanged(status: SessionStatus) { statuses += status }
                override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) { position = currentTimeInMillis }
            },
        )

        idleMainUntil("the item plays") { statuses.lastOrNull() == SessionStatus.PLAYING && position > 0 }
        session.pause()
        idleMainUntil("the item pauses") { statuses.last() == SessionStatus.PAUSED }

        session.seek(250_000)
        session.resume()
        idleMainUntil("the item plays on from the seek") { statuses.last() == SessionStatus.PLAYING && position >= 250_000 }
        assertTrue("statuses $statuses", SessionStatus.SEEKING in statuses)
        // The player asked for the segment it was sent to, and not for the ones it skipped (it buffers 50 s ahead).
        val paths = generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.path }.toList()
        assertEquals("/vod/index.m3u8", paths.first())
        assertTrue(paths.toString(), "/vod/seg25.m4s" in paths && "/vod/seg20.m4s" !in paths)

        player.endSession()
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
    }
}
