/*
 * Adapts SimplePlayer to the Player and SubtitlePlayer interfaces by passing each member straight
 * through, so a SimplePlayer can be used where a Player is expected. It holds no state of its own.
 * Values such as durationMs and seekableTimeRange are read from SimplePlayer on every access, so
 * their handling of unknown values is SimplePlayer's.
 */
package com.comcast.helio.player

import com.comcast.helio.player.interfaces.Player
import com.comcast.helio.player.interfaces.SubtitlePlayer
import com.comcast.helio.player.model.SeekableTimeRange
import com.google.android.exoplayer2.ui.CaptionStyleCompat

/** A [SimplePlayer] as a [Player], for media played without inserted ads. */
internal class SimplePlayerAdapter(private val simplePlayer: SimplePlayer) : Player, SubtitlePlayer {
    override var volume: Float
        get() = simplePlayer.volume
        set(value) {
            simplePlayer.volume = value
        }
    override val currentLiveOffsetMs: Long? get() = simplePlayer.currentLiveOffsetMs
    override val durationMs: Long get() = simplePlayer.durationMs
    override val defaultPositionMs: Long get() = simplePlayer.defaultPositionMs
    override val renderedFramesCount: Int get() = simplePlayer.renderedFramesCount
    override val seekableTimeRange: SeekableTimeRange get() = simplePlayer.seekableTimeRange

    override fun load() = simplePlayer.load()
    override fun play() = simplePlayer.play()
    override fun pause() = simplePlayer.pause()
    override fun stop() = simplePlayer.stop()
    /**
     * A repeated call returns at once, because SimplePlayer.release records that it already ran.
     */
    override fun release() = simplePlayer.release()
    /**
     * The interface uses a setter method where SimplePlayer has a property. It only writes
     * ExoPlayer's playWhenReady, without preparing or seeking.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        simplePlayer.playWhenReady = playWhenReady
    }
    override fun playbackPositionMs(): Long = simplePlayer.playbackPositionMs()
    override fun retry(shouldRetry: Boolean) = simplePlayer.retry(shouldRetry)
    /**
     * A null exact gives a default, non-exact seek, and a SeekEvent is published before the seek.
     */
    override fun seekTo(positionMs: Long, exact: Boolean?) = simplePlayer.seekTo(positionMs, exact)

    override fun setSubtitleAppearance(captionStyleCompat: CaptionStyleCompat, subtitleBottomPaddingPercentage: Float?, playerViewHeight: Int) =
        simplePlayer.setSubtitleAppearance(captionStyleCompat, subtitleBottomPaddingPercentage, playerViewHeight)
    override fun setApplyEmbeddedSubtitleStyle(applyEmbeddedStyles: Boolean) = simplePlayer.setApplyEmbeddedSubtitleStyle(applyEmbeddedStyles)
    override fun setSubtitleVerticalOffset(verticalOffset: Int) = simplePlayer.setSubtitleVerticalOffset(verticalOffset)
}
