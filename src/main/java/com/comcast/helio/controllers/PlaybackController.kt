package com.comcast.helio.controllers

/**
 * Represents an object which you can play or pause the underlying media.
 */
public interface PlaybackController {

    /**
     * Plays the currently paused media.
     */
    public fun play()

    /**
     * Pauses the currently played media.
     */
    public fun pause()

    /**
     * Stops the current media playback.
     */
    public fun stop()

    /**
     * Seeks to the given position of the media.
     * @param position indicates the position in milliseconds. 0 means the beginning of the content
     * @param optShouldForceStop indicates whether the current player session should be force stopped before the seek.
     */
    public fun seekTo(position: Long, optShouldForceStop: Boolean? = null)
}
