/*
 * Answers lookups over the adBreakMap that subclasses fill in, keyed by Helio AdBreak.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.AdBreak
import com.sky.core.player.addon.common.ads.AdBreakData
import java.util.LinkedHashMap

internal abstract class BaseMappingAdBreakManager : MappingAdBreakManager {
    protected var adBreakMap: Map<AdBreak, AdBreakData> = LinkedHashMap()

    /**
     * Scans every entry and returns the first break whose id matches in the map's iteration order,
     * or null if none matches.
     */
    override fun obtainMappedAdBreak(adBreakId: String): AdBreakData? {
        val filtered = adBreakMap.filterKeys { adBreak ->
            adBreak.id == adBreakId
        }
        return filtered.values.firstOrNull()
    }

    override fun obtainMappedAdBreaks(): List<AdBreakData> {
        return adBreakMap.values.toList()
    }
}
