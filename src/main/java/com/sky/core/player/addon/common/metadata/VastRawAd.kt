/*
 * Holds one ad with its id, sequence, break position and optional inLine details.
 */
package com.sky.core.player.addon.common.metadata

import com.sky.core.player.addon.common.ads.AdPositionType

data class VastRawAd(
    val id: String,
    var sequence: String? = null,
    val adPosition: AdPositionType,
    var inLine: InLine? = null
)
