package com.comcast.helio.subscription

import com.google.android.exoplayer2.analytics.AnalyticsListener

/**
 * When an event happened: realtimeMs on the device's elapsed-realtime clock, the position of the
 * media the event is about (eventPlaybackPositionMs) and the player's position at that time
 * (currentPlaybackPositionMs), as the player reported them.
 */
data class HelioEventTime(
    val realtimeMs: Long,
    val eventPlaybackPositionMs: Long,
    val currentPlaybackPositionMs: Long,
) {
    companion object {
        fun from(eventTime: AnalyticsListener.EventTime) =
            HelioEventTime(eventTime.realtimeMs, eventTime.eventPlaybackPositionMs, eventTime.currentPlaybackPositionMs)
    }
}
