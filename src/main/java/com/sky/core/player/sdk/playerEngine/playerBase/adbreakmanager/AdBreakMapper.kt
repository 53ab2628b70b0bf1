/*
 * Contract for turning ad break data into Helio AdBreaks, each paired with the AdBreakData it came
 * from.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.AdBreak
import com.sky.core.player.addon.common.ads.AdBreakData

internal interface AdBreakMapper {
    fun mapAdBreaksToHelioAdBreaks(adBreaks: List<AdBreakData>, signal: Pair<Long, String>? = null): List<Pair<AdBreak, AdBreakData>>
}
