/*
 * Holds one non-linear ad's fields as an immutable value decoded with kotlinx.serialization; only
 * adId is required, so input lacking it fails to decode, while any other absent field takes its
 * null default.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import kotlinx.serialization.Serializable

/**
 * Private properties are still serialized and count in equals, hashCode and toString, but other
 * code can read only the public ones, such as adId, width, height and the static resource fields.
 */
@Serializable
internal data class MediaTailorNonLinearAd(
    val adId: String,
    private val adParameters: String? = null,
    val adSystem: String? = null,
    val adTitle: String? = null,
    private val creativeId: String? = null,
    private val creativeSequence: String? = null,
    private val extensions: List<Extension>? = null,
    val width: Int? = null,
    val height: Int? = null,
    private val expandedWidth: Int? = null,
    private val expandedHeight: Int? = null,
    private val scalable: Boolean? = null,
    private val maintainAspectRatio: Boolean? = null,
    private val minSuggestedDuration: String? = null,
    private val apiFramework: String? = null,
    val staticResource: String? = null,
    val staticResourceCreativeType: String? = null,
    private val htmlResource: String? = null,
    private val clickThrough: String? = null,
    val clickTracking: String? = null,
    private val clickTrackingId: String? = null,
    private val iframeResource: String? = null
)
