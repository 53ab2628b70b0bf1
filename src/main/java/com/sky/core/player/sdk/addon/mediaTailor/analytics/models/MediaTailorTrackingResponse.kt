/*
 * Holds a deserialized tracking response of linear and non-linear avail lists, with nextToken null
 * when absent.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import kotlinx.serialization.Serializable

@Serializable
internal data class MediaTailorTrackingResponse(
    val avails: List<MediaTailorAvail>,
    val nonLinearAvails: List<MediaTailorNonLinearAvail>,
    val nextToken: String? = null,
)
