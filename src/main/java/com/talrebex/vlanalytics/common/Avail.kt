/*
 * Describes one avail with its ads, timing and tracking events, serializable by kotlinx.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

/**
 * Only the tracking-event list may be null.
 */
@Serializable
data class Avail(
    val adBreakTrackingEvents: List<TrackingEvent>?,
    val ads: List<Ad>,
    val availId: String,
    val duration: String,
    val durationInSeconds: Double,
    val meta: Any1,
    val nonLinearAdsList: List<Any1>,
    val startTime: String,
    val startTimeInSeconds: Double
)
