/*
 * Serializable bootstrap result carrying manifest and tracking URLs, plus an optional ads
 * configuration defaulting to null.
 */
package com.sky.core.player.sdk.addon.mediaTailor.bootstrap

import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse

import kotlinx.serialization.Serializable

@Serializable
data class MediaTailorBootstrapResponse(
    val manifestUrl : String,
    val trackingUrl : String,
    val vamResponse : VideoAdsConfigurationResponse? = null,
)
