/*
 * Bundles live ad request values; duration and mid-roll count are held as strings, and cue data is
 * optional.
 */
package com.sky.core.player.addon.common.ads

import com.sky.core.player.addon.common.scte35Parser.data.PodbusterCueData

data class LiveAdRequestParameters(
    val assetId: String,
    val durationInSeconds: String,
    val midRollAdCount: String,
    val podBustersCueData :  PodbusterCueData?
)
