/*
 * Plays a live channel served by MockWebServer through EmbedStateHandlerImpl, which moves an
 * EmbedLiveView between a tile's pip container and a full-screen overlay. Setup starts the host,
 * points the video platform at the server, initializes StreamSentryClient, and builds an activity
 * that holds the inflated tile and the overlay frame, with an EmbedLiveOverlayManager over that
 * overlay. One test binds a LiveVideoHolder and lets its callback start playback. The other drives
 * display modes and actions by hand and checks where the view sits and what the controls show.
 */
package com.cylara

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import audio.idleMainUntil
import com.calrara.streamsentrycore.config.AdobeAnalyticsConfig
import com.calrara.streamsentrycore.config.AnalyticsConfig
import com.calrara.streamsentrycore.config.NielsenAnalyticsConfig
import com.calrara.streamsentrycore.config.StreamSentryConfiguration
import com.cylara.activities.embedlivevideo.Action
import com.cylara.activities.embedlivevideo.EmbedStateHandlerImpl
import com.cylara.activities.embedlivevideo.EmbedVideoState
import com.cylara.activities.embedlivevideo.PlayingMode
import com.cylara.activities.embedlivevideo.VideoDisplayMode
import com.cylara.activities.embedlivevideo.VolumeState
import com.cylara.adapters.component.LiveVideoHolder
import com.cylara.databinding.TileLiveVideoModuleBinding
import com.cylara.injection.AppModule
import com.cylara.model.modules.LiveVideoModule
import com.cylara.video.StreamSentryClient
import com.cylara.views.EmbedLiveOverlayManager
import com.cylara.views.EmbedLiveView
import com.cylara.views.PlayerControllerActions.DisplayMode
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.core.PcmHlsStream
import com.sky.core.player.sdk.core.setUpCoreSdk
import com.sky.core.player.sdk.core.videoPlatform
import com.sky.core.player.sdk.data.OvpSessionItem
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The fronts' live video tile plays its channel in the tile through the embed state handler, as a front starts it. */
@RunWith(RobolectricTestRunner::class)
class EmbedLiveVideoTest {
    private val server = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }
    /**
     * Collects each session item the platform is asked for; the first test checks its content id
     * and type.
     */
    private val asked = mutableListOf<OvpSessionItem>()
    private val handler = EmbedStateHandlerImpl()
    private lateinit var activity: Activity
    private lateinit var tile: View
    private lateinit var overlayView: FrameLayout
    private lateinit var manager: EmbedLiveOverlayManager

    @Before
    fun startStreamSentry() {
        OlderScreensHost.start()
        setUpCoreSdk(videoPlatform(server.url("/live/index.m3u8").toString(), asked))
        StreamSentryClient.initialize(StreamSentryConfiguration(cvsdk = StreamSentryConfiguration.Cvsdk(analytics = AnalyticsConfig().apply {
            adobe = AdobeAnalyticsConfig()
            nielsen = NielsenAnalyticsConfig()
        })), null)
        // The core player's full-screen check asks the activity for its display, which only an activity context answers.
        System.setProperty("robolectric.createActivityContexts", "true")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        overlayView = FrameLayout(activity)
        // The tile is inflated with no parent and added before the overlay, so the overlay, as the
        // later child, draws over it.
        tile = LayoutInflater.from(activity).inflate(R.layout.tile_live_video_module, null)
        activity.setContentView(FrameLayout(activity).apply { addView(tile); addView(overlayView) })
        manager = EmbedLiveOverlayManager(overlayView)
    }

    @After
    fun stopServer() {
        // Cleared here so later tests in the same JVM don't get activity contexts.
        System.clearProperty("robolectric.createActivityContexts")
        server.shutdown()
    }

    @Test
    fun aLiveTilePlaysItsChannelMutedInTheTile() {
        // Read with the app's own ObjectMapper; serviceKey becomes the content id that the
        // platform is asked for below.
        val module = AppModule.objectMapper.readValue(
            """{"id":"live-1","item":{"headline":"News Now","serviceKey":"news-now","isAuth":false,"autoplay":true}}""",
            LiveVideoModule::class.java,
        )
        lateinit var view: EmbedLiveView
        // The front's part: the tile hands on its binding once it may play, and the front starts the channel in it.
        val holder = LiveVideoHolder(module, {}, {}, {}) { binding, config ->
            view = EmbedLiveView(activity)
            // START comes first, then an EMBED display; both carry the channel info from the
            // config that the holder passes.
            handler.handleStateChanged(manager, view, EmbedVideoState(action = Action.START, liveVideo = config.videoInfo), binding, DisplayMode.Embed)
            handler.handleStateChanged(manager, view, EmbedVideoState(VideoDisplayMode.EMBED, liveVideo = config.videoInfo), binding, DisplayMode.Embed)
        }
        // Binding the tile is what runs the callback above.
        holder.bind(tile)

        // asked is checked first and && short-circuits, so the lateinit view is read only after
        // the callback has assigned it and requested the channel.
        idleMainUntil("the channel plays") { asked.isNotEmpty() && view.isLoaded() && view.keepScreenOn }
        assertEquals(listOf("news-now" to PlaybackType.Linear), asked.map { it.contentId to it.assetType })
        val binding = TileLiveVideoModuleBinding.bind(tile)
        assertEquals("News Now", binding.liveVideoHeadlineTextView.text.toString())
        assertEquals(View.GONE, binding.liveVideoLoading.root.visibility)
        // The view sits at index 2, after the container's first two children.
        assertEquals(2, binding.embed.pipContainer.indexOfChild(view))
        // Autoplay starts muted, so the play button stays hidden and the audio button offers to
        // unmute.
        assertEquals(View.GONE, binding.embed.embedVideoPlay.visibility)
        assertEquals(activity.getString(R.string.unmute), binding.embed.embedVideoAudio.contentDescription)
        // Tears down both the tile and the handler, so no playback outlives the test.
        holder.destroy()
        handler.stop()
    }

    @Test
    fun theVideoMovesBetweenTileAndFullscreenAndWaitsWhileInSystemPip() {
        val binding = TileLiveVideoModuleBinding.bind(tile)
        val view = EmbedLiveView(activity)
        // Each call sends one state with AUTO_PLAY, using DISPLAY and MUTED unless the step passes
        // others.
        fun show(mode: VideoDisplayMode, action: Action = Action.DISPLAY, volume: VolumeState = VolumeState.MUTED) =
            handler.handleStateChanged(manager, view, EmbedVideoState(mode, volume, PlayingMode.AUTO_PLAY, action), binding, DisplayMode.Embed)

        // The handler is inactive before any state has been handled.
        assertFalse(handler.isActive())
        show(VideoDisplayMode.EMBED)
        assertEquals(binding.embed.pipContainer, view.parent)
        assertTrue(handler.isActive())

        // Fullscreen takes the tile's own view into the overlayView, with sound.
        show(VideoDisplayMode.FULLSCREEN)
        assertEquals(overlayView, view.parent)
        assertEquals(View.VISIBLE, overlayView.visibility)
        assertEquals(activity.getString(R.string.mute), binding.embed.embedVideoAudio.contentDescription)

        // While the system shows picture-in-picture, a stop waits.
        handler.enterSystemPip()
        // A STOP in system pip leaves the view in the overlay.
        show(VideoDisplayMode.FULLSCREEN, Action.STOP)
        assertEquals(overlayView, view.parent)
        handler.exitSystemPip()
        // Once out of system pip, the same STOP detaches the view and brings the play button back.
        show(VideoDisplayMode.FULLSCREEN, Action.STOP)
        assertEquals(null, view.parent)
        assertEquals(View.VISIBLE, binding.embed.embedVideoPlay.visibility)

        // Back in the tile, then reset to the tease image.
        show(VideoDisplayMode.EMBED, volume = VolumeState.UNMUTED)
        assertEquals(binding.embed.pipContainer, view.parent)
        // Returning to EMBED hides the overlay again.
        assertEquals(View.GONE, overlayView.visibility)
        // RESET with TEASE shows the tease image, hides the audio button and leaves the handler
        // inactive.
        show(VideoDisplayMode.TEASE, Action.RESET)
        assertEquals(View.VISIBLE, binding.embed.teaseImageView.visibility)
        assertEquals(View.GONE, binding.embed.embedVideoAudio.visibility)
        assertFalse(handler.isActive())
    }
}
