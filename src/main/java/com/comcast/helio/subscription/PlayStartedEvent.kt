package com.comcast.helio.subscription

/**
 * This event is emitted when playback starts
 *
 */
data class PlayStartedEvent(
    val eventTime: HelioEventTime?
) : Event()
