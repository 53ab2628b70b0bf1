/*
 * Holds one companion ad as a kotlinx-serializable value. Every field, including the tracking
 * event list, is nullable, so users must handle null.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class CompanionAd(
    val sequence: String?,
    val attributes: Attributes?,
    val staticResource: String?,
    val iFrameResource: String?,
    val htmlResource: String?,
    val adParameters: String?,
    val altText: String?,
    val companionClickThrough: String?,
    val companionClickTracking: String?,
    val trackingEvents: List<TrackingEvent>?
)
