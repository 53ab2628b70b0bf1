/*
 * Reports play-state transitions with old and new states; eventTime stays private.
 */
package com.comcast.helio.subscription

data class PlayStateChangedEvent(
    private val eventTime: HelioEventTime?,
    val playWhenReady: Boolean,
    val newPlaybackState: PlayerState,
    val previousPlaybackState: PlayerState
) : Event()
