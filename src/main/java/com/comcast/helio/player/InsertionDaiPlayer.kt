/*
 * Wraps a SimplePlayer so playback can run with dynamically inserted ads, passing most calls
 * straight through while shifting duration, position and seek targets by amounts from the
 * HelioAdsLoader. Duration and position add the loader's adjustments to the content values. Seeks
 * go the other way: the raw target is converted by the loader before it reaches the player. The
 * position is cached so that it still returns the last adjusted value while the player is
 * inactive. Release tears down the player and then the ads loader.
 */
package com.comcast.helio.player

import com.comcast.helio.ads.insert.HelioAdsLoader
import com.comcast.helio.api.HelioVideoViewProvider
import com.comcast.helio.player.interfaces.Player
import com.comcast.helio.player.interfaces.SubtitlePlayer
import com.comcast.helio.player.model.SeekableTimeRange
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [Player] wrapping a [SimplePlayer] for use with dynamic ad insertion.
 *
 */
internal class InsertionDaiPlayer(
    videoViewProvider: HelioVideoViewProvider,
    private val simplePlayer: SimplePlayer,
    private val helioAdsLoader: HelioAdsLoader
) : Player, SubtitlePlayer {

    init {
        // The main content view is attached at construction, so the wrapped player has a surface
        // before load or play is called.
        simplePlayer.videoView = videoViewProvider.provideMainContentView()
    }

    override var volume: Float
        get() = simplePlayer.volume
        set(value) {
            simplePlayer.volume = value
        }

    override val currentLiveOffsetMs: Long?
        get() = simplePlayer.currentLiveOffsetMs

    /**
     * Content duration plus the loader's duration adjustment; for example, 600000 ms of content
     * with an adjustment of 30000 ms reports 630000 ms.
     */
    override val durationMs: Long
        get() = simplePlayer.durationMs + helioAdsLoader.getAdAdjustmentForDuration()

    override val defaultPositionMs: Long
        get() = simplePlayer.defaultPositionMs

    override val renderedFramesCount: Int
        get() = simplePlayer.renderedFramesCount

    override val seekableTimeRange: SeekableTimeRange
        get() = simplePlayer.seekableTimeRange

    /**
     * Last adjusted position read while the player was active; it starts at 0 and is what
     * playbackPositionMs returns whenever the player is inactive.
     */
    private var storedContentPositionMs: Long = 0

    override fun load() = simplePlayer.load()

    override fun pause() = simplePlayer.pause()

    override fun play() = simplePlayer.play()

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        simplePlayer.playWhenReady = playWhenReady
    }

    override fun playbackPositionMs(): Long {
        // The stored value is refreshed only while the player is active; otherwise the previous
        // value is returned unchanged, or 0 if the player was never active.
        if (simplePlayer.isPlayerActive) {
            storedContentPositionMs = simplePlayer.playbackPositionMs() + helioAdsLoader.getAdAdjustmentForPosition()
        }
        return storedContentPositionMs
    }

    override fun release() {
        // The player is stopped before it is released, and the ads loader is released last.
        simplePlayer.stop()
        simplePlayer.release()
        helioAdsLoader.release()
    }

    override fun retry(shouldRetry: Boolean) = simplePlayer.retry(shouldRetry)

    override fun seekTo(positionMs: Long, exact: Boolean?) {
        // positionMs is the raw seek value; it is adjusted for inserted ads before seeking.
        val adjustedPositionMs = helioAdsLoader.getAdjustedSeekValueMs(positionMs)
        // The adjusted target is computed on the calling thread, but the seek itself happens
        // later: a task posted to the playback looper launches a coroutine on the main dispatcher,
        // which calls seekTo. The method returns before the seek has run.
        simplePlayer.postToPlaybackLooper {
            CoroutineScope(Dispatchers.Main).launch {
                simplePlayer.seekTo(adjustedPositionMs, exact)
            }
        }
    }

    override fun stop() = simplePlayer.stop()

    override fun setSubtitleAppearance(
        styleCompat: CaptionStyleCompat,
        textSize: Float?,
        textSizeUnit: Int
    ) =
        simplePlayer.setSubtitleAppearance(styleCompat, textSize, textSizeUnit)

    override fun setApplyEmbeddedSubtitleStyle(enabled: Boolean) =
        simplePlayer.setApplyEmbeddedSubtitleStyle(enabled)

    override fun setSubtitleVerticalOffset(offset: Int) = simplePlayer.setSubtitleVerticalOffset(offset)
}
