package com.sky.core.player.sdk.playerEngine.playerBase

import android.view.View

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.prefetch.PrefetchedItem
import com.sky.core.player.sdk.subtitles.SubtitleAppearance

interface PlayerEngineItem {

    val currentPositionInMilliseconds: Long

    /**
     * Zero unless an implementation overrides it.
     */
    val liveSeekableStartAdjustment: Long
        get() = 0L

    /**
     * Null unless an implementation supplies a view.
     */
    val playerView: View?
        get() = null

    fun start(options: SessionOptions)

    fun addListener(listener: PlayerEngineItemListener)

    fun removeListener(listener: PlayerEngineItemListener)

    fun loadParams(
        params: PlayoutResponse,
        adBreakData: List<AdBreakData>,
        expectedId3Tags: List<String>?,
        enableCSAI: Boolean,
        prefetchedItem: PrefetchedItem?,
        // By default the URL is kept as is
        urlTransformer: (primary: String, fallback: String?) -> String = { url, _ -> url }
    )

    fun updateSeekQueueAndSeek(seekQueue: List<Pair<Long, Any?>>)

    fun setVolume(volume: Float)

    fun enableSubtitles(appearance: SubtitleAppearance)

    fun disableSubtitles()

    fun moveSubtitleVertically(verticalPositionOffsetInPixels: Int)

    /**
     * Ad break callbacks default to doing nothing, so implementations override only those they
     * need.
     */
    fun onAdBreakStarted(adBreak: AdBreakData) = Unit
    fun onAdBreakEnded(adBreak: AdBreakData) = Unit
    fun onLiveSsaiAdBreakDataReceived(adBreaks: List<AdBreakData>) = Unit
    fun resetAdBreakData() = Unit

    fun clear()

    fun resume()

    fun pause()

    fun play()

    /**
     * Synchronously seeks the player to the given [mainContentPositionInMillis], measured from
     * the beginning of the main content.
     *
     * @param mainContentPositionInMillis The position in milliseconds to seek to, measured in ms from the beginning of the main content.
     * @param exact The seek operation is performed to the exact position if set to `true`.
     */
    fun seek(mainContentPositionInMillis: Long, exact: Boolean = false)

    /**
     * Seeks to the given [positionInMilliseconds]. By default this delegates to [seek].
     *
     * @param positionInMilliseconds The position in milliseconds to seek to.
     * @param exact The seek operation is performed to the exact position if set to `true`.
     */
    fun playerSeek(positionInMilliseconds: Long, exact: Boolean) {
        seek(positionInMilliseconds, exact)
    }

    fun mute(on: Boolean)

    fun setMaximumVideoQuality(
        maximumBitrate: Int?,
        maxResolution: Pair<Int, Int>?,
        shouldClearBuffer: Boolean
    )

    /**
     * Gets the thumbnail for a given position.
     *
     * @param position the position in milliseconds.
     */
    suspend fun getThumbnailFor(position: Long): Any? = null

    /**
     * Selects the audio track with the given [audioId].
     */
    fun selectAudio(audioId: Int)

    /**
     * Selects the subtitle track with the given [subtitleId].
     */
    fun selectSubtitle(subtitleId: Int)

    fun disposeView()

    /**
     * Starts the debug ExoPlayer View
     */
    fun showDebugVideoView()

    /**
     * Hides the debug ExoPlayer View
     */
    fun hideDebugVideoView()

    /**
     * Seeks to the start position of the playback.
     */
    fun seekToPlaybackStart()

    /**
     * Attempts to recover the playback of a live pre-roll.
     */
    fun attemptLivePrerollRecovery()

    /**
     * An empty companion lets extensions be declared on PlayerEngineItem.Companion.
     */
    companion object
}
