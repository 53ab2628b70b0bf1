/*
 * Describes one companion ad as a kotlinx.serialization model in which every field is nullable,
 * and the resource, click and tracking values are kept exactly as decoded, with no checks or
 * derived values.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class CompanionAd(val sequence: String?,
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
