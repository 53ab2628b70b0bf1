package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.sky.core.player.addon.common.ads.AdBreakData

/** Ad break managers that map the SDK's breaks to the engine's, looked up by engine break id. */
internal interface MappingAdBreakManager {
    fun obtainMappedAdBreak(adBreakId: String): AdBreakData?

    fun obtainMappedAdBreaks(): List<AdBreakData>
}
