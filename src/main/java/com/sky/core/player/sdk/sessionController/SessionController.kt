package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData

/**
 * Interface for controlling a Player Session
 */
interface SessionController {

    /**
     * Start playback
     */
    fun play()

    /**
     * Pause playback
     */
    fun pause()

    /**
     * Seek to a position.
     *
     * @param positionInMilliseconds position in milliseconds.
     * @param exact whether the seek should be exact.
     * @param onEnforcedAds callback to be called if a position in time with ads is enforced.
     */
    fun seek(positionInMilliseconds: Long, exact: Boolean = false, onEnforcedAds: ((breaks: List<AdBreakData>) -> Unit)? = null)

    /**
     * Seek to live position
     */
    fun seekToLive() = seek(-1)

    /**
     * Enable/disable player mute
     * @param on force mute
     */
    fun mute(on: Boolean)

    /**
     * Set the volume
     */
    fun setVolume(volume: Float)

    /**
     * The current player position in milliseconds
     */
    fun getCurrentPosition(): Long

    /**
     * Set the audio track, if available
     */
    fun selectAudio(audioId: Int)

    /**
     * Set the subtitle track, if available
     */
    fun selectSubtitle(subtitleId: Int)

    /**
     * Disable subtitles
     */
    fun disableSubtitles()

    /**
     * Resume playback
     */
    fun resume()

    /**
     * An empty companion object lets extension members be declared on SessionController.Companion
     * and called as SessionController.name(...).
     */
    companion object
}
