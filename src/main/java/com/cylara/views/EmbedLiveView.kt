package com.cylara.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calrara.streamsentrycore.config.AppDataProtection
import com.calrara.streamsentrycore.model.AssetMetadata
import com.calrara.streamsentrycore.model.ExternalMetadataObject
import com.calrara.streamsentrycore.model.PlaybackMetadata
import com.calrara.streamsentrycore.player.CoreVideoPlayer
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.calrara.streamsentrycore.util.VPIP
import com.cylara.model.structures.VideoInfo
import com.cylara.video.StreamSentryClient
import com.cylara.views.PlayerControllerActions.DisplayMode
import com.sky.core.player.sdk.sessionController.SessionStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

/**
 * The live tile's video: plays a channel through StreamSentry's core video player inside itself.
 * While it follows its player's events it keeps the screen on as long as the channel plays.
 */
class EmbedLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val player by lazy { CoreVideoPlayer(context, StreamSentryClient.configuration, VPIP()) }
    private var video: VideoInfo.Linear? = null
    private var muted = false
    private var playerEvents: Job? = null

    init {
        // It fills the tile's video area, or the overlay, wherever it is put.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun loadVideo(video: VideoInfo.Linear) {
        this.video = video
        playVideo()
    }

    /** Starts the channel loaded last, muted if the view was muted. */
    fun playVideo() {
        val video = video ?: return
        player.init(context, StreamSentryShared.videoType.LINEAR, null, null, StreamSentryClient.currentMvpd)
            .createPlayer(context, this)
        player.startSession(
            ExternalMetadataObject(
                AssetMetadata(videoId = video.serviceKey, videoTitle = video.title, isLive = true),
                PlaybackMetadata(mutedAutoPlay = muted),
            ),
            AppDataProtection(),
        )
    }

    fun stopVideo() = player.stop()

    /** True while a session loads or plays (not before the first one, nor after a stop). */
    fun isLoaded() = player.sessionStatus !in setOf(SessionStatus.WAITING_FOR_CONTENT, SessionStatus.KILLED, SessionStatus.ERRORED)

    fun mute() {
        muted = true
        player.mute()
    }

    fun unMute() {
        muted = false
        player.unMute()
    }

    /** The error mode stops the channel and hides the video. */
    fun setMode(mode: DisplayMode) {
        if (mode == DisplayMode.Error) stopVideo()
        visibility = if (mode == DisplayMode.Error) INVISIBLE else VISIBLE
    }

    fun setEventSettings(settings: EventSettings) {
        if (settings == EventSettings.WITHOUT_EVENTS) return unsubscribeFromPlayerEvents()
        if (playerEvents != null) return
        playerEvents = StreamSentryClient.subscribeToPlaybackEvents(MainScope()) {
            keepScreenOn = it.event == StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusPlaying
        }
    }

    fun unsubscribeFromPlayerEvents() {
        playerEvents?.cancel()
        playerEvents = null
    }
}
