/*
 * Drives one ExoPlayer over a single media source. load sets the source at the resume position,
 * applies auto-play and prepares; after that, the transport calls and property accessors go
 * straight to ExoPlayer. Reported values turn C.TIME_UNSET into 0 or null, so callers never see
 * that value. Subtitle cues reach a SubtitleView created in the optional container, through a
 * listener added at construction and removed in release, which releases ExoPlayer at most once.
 * Each seek publishes a SeekEvent to the subscription manager before ExoPlayer is told to seek.
 */
package com.comcast.helio.player

import android.os.Handler
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.comcast.helio.player.model.SeekableTimeRange
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.HelioEventTime
import com.comcast.helio.subscription.SeekEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView

/**
 * The player of one media source over one ExoPlayer (as a [Player] through [SimplePlayerAdapter],
 * or wrapped by [InsertionDaiPlayer]). Positions are content positions of the
 * current window; subtitles render into a view added to the given container.
 */
internal class SimplePlayer(
    private val exoPlayer: ExoPlayer,
    private val mediaSource: MediaSource,
    subtitleViewContainer: FrameLayout?,
    private val resumePositionMs: Long,
    private val shouldAutoPlay: Boolean,
    private val eventSubscriptionManager: EventSubscriptionManager,
) {

    /**
     * Reused by currentWindow for every lookup, so each read fills this one object instead of
     * allocating a new one. A returned window is only valid until the next lookup.
     */
    private val window = Timeline.Window()
    /**
     * Makes release run only once and backs isPlayerActive.
     */
    private var released = false

    /**
     * Created only when a container is given. The container's existing children are removed first,
     * so it holds just this view at full size. Every subtitle method below does nothing when this
     * is null.
     */
    val subtitleView: SubtitleView? = subtitleViewContainer?.let { container ->
        SubtitleView(container.context).also { view ->
            container.removeAllViews()
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Hands each cue group ExoPlayer emits to the subtitle view; with no view the cues are
     * dropped.
     */
    private val cuesListener = object : com.google.android.exoplayer2.Player.Listener {
        override fun onCues(cueGroup: CueGroup) {
            subtitleView?.setCues(cueGroup.cues)
        }
    }

    /**
     * Must stay below cuesListener's declaration, since property initializers and init blocks run
     * top to bottom.
     */
    init {
        exoPlayer.addListener(cuesListener)
    }

    var videoView: View? = null
        set(value) {
            field = value
            // Any other view, null included, detaches video output, so setting null clears
            // ExoPlayer's surface.
            when (value) {
                is SurfaceView -> exoPlayer.setVideoSurfaceView(value)
                is TextureView -> exoPlayer.setVideoTextureView(value)
                else -> exoPlayer.clearVideoSurface()
            }
        }

    /** False once released. */
    val isPlayerActive: Boolean get() = !released

    var playWhenReady: Boolean
        get() = exoPlayer.playWhenReady
        set(value) {
            exoPlayer.playWhenReady = value
        }

    var volume: Float
        get() = exoPlayer.volume
        set(value) {
            exoPlayer.volume = value
        }

    /**
     * Null for items that are not live, and also while a live item has no known offset yet
     * (TIME_UNSET).
     */
    val currentLiveOffsetMs: Long?
        get() = if (exoPlayer.isCurrentMediaItemLive) exoPlayer.currentLiveOffset.takeIf { it != C.TIME_UNSET } else null

    /**
     * An unknown duration, for example before the source is prepared, reads as 0 rather than
     * TIME_UNSET.
     */
    val durationMs: Long
        get() = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L

    /**
     * 0 while the timeline is still empty.
     */
    val defaultPositionMs: Long
        get() = currentWindow()?.defaultPositionMs ?: 0L

    val renderedFramesCount: Int
        get() = exoPlayer.videoDecoderCounters?.renderedOutputBufferCount ?: 0

    /**
     * Always starts at 0. The end is the window's duration, falling back to durationMs, which may
     * itself be 0; the stream start is null when the window has no wall-clock start. Example: a
     * 30-minute window gives end 1_800_000.
     */
    val seekableTimeRange: SeekableTimeRange
        get() = currentWindow().let { window ->
            SeekableTimeRange(0L, window?.durationMs?.takeIf { it != C.TIME_UNSET } ?: durationMs, window?.windowStartTimeMs?.takeIf { it != C.TIME_UNSET })
        }

    /**
     * Null for an empty timeline, such as before load; otherwise the current item's window,
     * written into the shared window field.
     */
    private fun currentWindow(): Timeline.Window? {
        val timeline = exoPlayer.currentTimeline
        if (timeline.isEmpty) return null
        return timeline.getWindow(exoPlayer.currentMediaItemIndex, window)
    }

    fun load() {
        // The resume position goes in with the source, so playback starts there and not at the
        // default position. playWhenReady is set before prepare, so auto-play takes effect as soon
        // as the player is ready.
        exoPlayer.setMediaSource(mediaSource, resumePositionMs)
        exoPlayer.playWhenReady = shouldAutoPlay
        exoPlayer.prepare()
    }

    fun play() {
        exoPlayer.play()
    }

    fun pause() {
        exoPlayer.pause()
    }

    fun stop() {
        exoPlayer.stop()
    }

    fun release() {
        // A repeated call returns at once. The cue listener is removed before ExoPlayer is
        // released, so no cues reach the subtitle view afterwards.
        if (released) return
        released = true
        exoPlayer.removeListener(cuesListener)
        exoPlayer.release()
    }

    /**
     * ExoPlayer's content position: while an ad plays in the current item, this is the content
     * position, not the ad's.
     */
    fun playbackPositionMs(): Long = exoPlayer.contentPosition

    /** Prepares the player again after an error; a live stream (shouldRetry) goes back to its live edge. */
    fun retry(shouldRetry: Boolean) {
        if (shouldRetry) exoPlayer.seekToDefaultPosition()
        exoPlayer.prepare()
    }

    fun seekTo(positionMs: Long, exact: Boolean?) {
        // Seek parameters persist on ExoPlayer, so every seek sets them. Only true gives an exact
        // seek; null or false use the default parameters, which may snap to a sync point.
        exoPlayer.setSeekParameters(if (exact == true) SeekParameters.EXACT else SeekParameters.DEFAULT)
        // The event carries the elapsed-realtime clock, the target and the position before the
        // seek, because it is published before exoPlayer.seekTo moves the playhead.
        eventSubscriptionManager.handleEvent(
            SeekEvent(SeekEvent.State.STARTED, HelioEventTime(android.os.SystemClock.elapsedRealtime(), positionMs, exoPlayer.contentPosition))
        )
        exoPlayer.seekTo(positionMs)
    }

    /** Runs block on the thread the player is used from. */
    fun postToPlaybackLooper(block: () -> Unit) {
        // A new Handler is made on ExoPlayer's application looper for each call; the block is
        // queued and runs later, even when called from that thread.
        Handler(exoPlayer.applicationLooper).post(block)
    }

    fun setSubtitleAppearance(
        captionStyleCompat: CaptionStyleCompat,
        subtitleBottomPaddingPercentage: Float?,
        playerViewHeight: Int
    ) {
        subtitleView?.setStyle(captionStyleCompat)
        // The padding arrives in percent, while SubtitleView takes a fraction: 10 becomes 0.1.
        // Null leaves the current padding as it is.
        subtitleBottomPaddingPercentage?.let { subtitleView?.setBottomPaddingFraction(it / 100f) }
    }

    fun setApplyEmbeddedSubtitleStyle(applyEmbeddedStyles: Boolean) {
        subtitleView?.setApplyEmbeddedStyles(applyEmbeddedStyles)
    }

    fun setSubtitleVerticalOffset(verticalOffset: Int) {
        // Positive offsets move subtitles up: an offset of 20 sets translationY to -20 pixels.
        subtitleView?.translationY = -verticalOffset.toFloat()
    }

}
