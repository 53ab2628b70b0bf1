/*
 * Holds the two error callbacks a CSAI ad break mapper calls when building a Helio ad break, or
 * one of its ads, throws.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

data class CSAIAdBreakMapperArgs(
    val onHelioAdBreakCreationError: (adBreak: AdBreakData, e: Exception) -> Unit,
    val onHelioAdCreationError: (adBreak: AdBreakData, ad: AdData, e: Exception) -> Unit
)
