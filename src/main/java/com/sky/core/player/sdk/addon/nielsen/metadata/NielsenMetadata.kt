package com.sky.core.player.sdk.addon.nielsen.metadata

import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData

/**
 * Read-only maps of values for Nielsen tracking, keyed by the Nielsen SDK's names.
 */
interface NielsenMetadata {
    val appConfigDictionary: Map<String, String>
    val contentInfo: Map<String, String>
    val adInfo: Map<String, String>
    val streamInfoForPlay: Map<String, String>
    val nielsenTrackingType: CommonPlayoutResponseData.NielsenTrackingType
    val nielsenPlayheadPosition: Long?
}
