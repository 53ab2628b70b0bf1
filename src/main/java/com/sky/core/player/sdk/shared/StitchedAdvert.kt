package com.sky.core.player.sdk.shared

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

/** The ad playing at a stitched position, with the position inside the ad and inside its break. */
data class StitchedAdvert(
    val ad: AdData,
    val adBreak: AdBreakData,
    val adPositionMs: Long,
    val adBreakPositionMs: Long,
)
