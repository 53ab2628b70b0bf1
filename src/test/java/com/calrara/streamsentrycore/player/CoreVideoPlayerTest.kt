/*
 * Sets up the core video SDK against a MockWebServer that serves an HLS stream, and records each
 * session item the video platform is asked for. It then builds a CoreVideoPlayer inside a real
 * Robolectric activity. The test follows one clip from init and startSession to a playing session
 * whose time advances, and checks the events published on SSEventBus. Finally it releases the
 * player and waits for the session to be killed and the frame to be emptied.
 */
package com.calrara.streamsentrycore.player

import android.app.Activity
import android.widget.FrameLayout
import audio.idleMainUntil
import com.calrara.streamsentrycore.config.AdobeAnalyticsConfig
import com.calrara.streamsentrycore.config.AnalyticsConfig
import com.calrara.streamsentrycore.config.AppDataProtection
import com.calrara.streamsentrycore.config.NielsenAnalyticsConfig
import com.calrara.streamsentrycore.config.StreamSentryConfiguration
import com.calrara.streamsentrycore.model.AssetMetadata
import com.calrara.streamsentrycore.model.ExternalMetadataObject
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.calrara.streamsentrycore.util.SSEventBus
import com.calrara.streamsentrycore.util.VPIP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.core.PcmHlsStream
import com.sky.core.player.sdk.core.setUpCoreSdk
import com.sky.core.player.sdk.core.videoPlatform
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.sessionController.SessionStatus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** StreamSentry's core video player plays a short-form clip that the video platform serves from a local server. */
@RunWith(RobolectricTestRunner::class)
class CoreVideoPlayerTest {

    /**
     * The stream's own dispatcher answers every request, so the player fetches the playlist and
     * segments from this server.
     */
    private val server = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun aShortFormClipPlaysInTheGivenFrame() {
        val asked = mutableListOf<OvpSessionItem>()
        // Points the platform at the server's playlist URL; asked collects each OvpSessionItem the
        // player requests.
        setUpCoreSdk(videoPlatform(server.url("/clip/index.m3u8").toString(), asked))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity).also { activity.setContentView(it) }
        val events = mutableListOf<StreamSentryShared.SSEvent>()
        // Starts collecting bus events on the main scope before the player exists, so early status
        // events are caught; the scope is cancelled at the end.
        val scope = MainScope().apply { launch { SSEventBus.events.collect { events += it } } }
        // The analytics section gets its two sub-configs built with default values.
        val config = StreamSentryConfiguration(cvsdk = StreamSentryConfiguration.Cvsdk(analytics = AnalyticsConfig().apply {
            adobe = AdobeAnalyticsConfig()
            nielsen = NielsenAnalyticsConfig()
        }))
        val player = CoreVideoPlayer(activity, config, VPIP())

        // init returns the object whose createPlayer attaches the player's view to frame, and the
        // child-count checks below rely on that view.
        player.init(activity, StreamSentryShared.videoType.SHORTFORM, null, null, null).createPlayer(activity, frame)
        player.startSession(ExternalMetadataObject(AssetMetadata(videoId = "clip-1")), AppDataProtection())

        // A playing status alone is not enough; a current time above zero shows the media actually
        // advanced.
        idleMainUntil("the clip plays") { player.sessionStatus == SessionStatus.PLAYING && player.getCurrentTime() > 0 }
        // Exactly one session item is asked for: clip-1 as a Clip, since a SHORTFORM video is
        // requested as a clip.
        assertEquals(listOf("clip-1" to PlaybackType.Clip), asked.map { it.contentId to it.assetType })
        assertEquals(1, frame.childCount)
        assertTrue(events.toString(), events.any { it is StreamSentryShared.SSPlaybackProgressObserverEvent && it.event == StreamSentryShared.SSPlaybackProgressObserver.SSPlaybackProgressObserverStarted })
        assertTrue(events.toString(), events.any { it is StreamSentryShared.SSPlaybackStatusEvent && it.event == StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusPlaying })

        player.release()
        // The session ends asynchronously, so the frame is checked only once the session reports
        // KILLED.
        idleMainUntil("the session ends") { player.sessionStatus == SessionStatus.KILLED }
        assertEquals(0, frame.childCount)
        scope.cancel()
    }
}
