/*
 * Plays a generated WAV tone from a local MockWebServer through an engine built by
 * HelioVideoEngineBuilder, on which a VideoDebugEventProviderImpl was set up first. It checks that
 * the provider's listeners follow the engine: a BufferHealthDataCollector reports buffer bounds
 * while playing, and the recorded player state moves from PLAYING to PAUSED.
 */
package com.sky.core.player.sdk.debug

import androidx.test.core.app.ApplicationProvider
import audio.idleMainUntil
import audio.toneWav
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.source.progressive.ProgressiveUrlMedia
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.debug.stats.BufferHealthDataCollector
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The debug stats follow a local clip as the SDK's engine plays and pauses it. */
@RunWith(RobolectricTestRunner::class)
class VideoDebugEventProviderImplTest {

    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun theStatsFollowPlayAndPause() = runBlocking {
        server.enqueue(MockResponse().setBody(Buffer().write(toneWav(30).readBytes())))
        val builder = HelioVideoEngineBuilder()
        val states = mutableListOf<PlayerState>()
        val buffer = BufferHealthDataCollector(samplingInterval = 1_000)
        // Both listeners are registered on the provider before build() and load(), so they are in
        // place for the engine's first events.
        VideoDebugEventProviderImpl(builder).apply {
            registerVideoDebugEventListener(buffer)
            registerVideoDebugEventListener(object : VideoDebugEventListener {
                override fun onPlayerStateChanged(state: PlayerState) { states += state }
            })
        }
        val engine = builder.build(ApplicationProvider.getApplicationContext(), ProgressiveUrlMedia(server.url("/clip.wav").toString()), null)
        engine.load()

        // PLAYING alone is not enough: a position above zero shows that playback has actually
        // advanced.
        idleMainUntil("the clip plays") { states.lastOrNull() == PlayerState.PLAYING && engine.playbackPositionMs() > 0 }
        // Waits until the collector has reported at least once, that is, until its
        // lastReportedTime has been set.
        idleMainUntil("the buffer is reported") { buffer.lastReportedTime > 0 }
        val playing = buffer.collect()
        assertTrue("buffer bounds ${playing.minBufferInMs}..${playing.maxBufferInMs} ms", playing.maxBufferInMs >= playing.minBufferInMs && playing.maxBufferInMs > 0)

        engine.pause()
        idleMainUntil("the clip pauses") { states.last() == PlayerState.PAUSED }
        // The first recorded request is the engine's fetch of the clip.
        assertEquals("/clip.wav", server.takeRequest().path)
        engine.release()
    }
}
