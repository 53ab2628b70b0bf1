/*
 * Holds ad stitcher provider names and client-side tracking flags, kept separately for VOD and
 * live playback.
 */
package com.vl.talrebex.playersdk.model

import androidx.annotation.Keep

@Keep
data class AdsConfig(
    var vodAdSticherProvider: String? = null,
    var vodAdClientSideTracking: Boolean = false,
    var liveAdSticherProvider: String? = null,
    var liveAdClientSideTracking: Boolean = false,
)
