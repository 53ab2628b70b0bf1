/*
 * One ad break decoded by kotlinx.serialization, with its ads, optional tracking events, and
 * timing as text and seconds.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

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
