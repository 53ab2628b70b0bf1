package com.sky.core.player.sdk.addon.nielsen.metadata

import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData

/**
 * Read-only maps of values for Nielsen tracking, with untyped keys and values.
 */
interface NielsenMetadata {
    val appConfigDictionary: Map<Any, Any>
    val contentInfo: Map<Any, Any>
    val adInfo: Map<Any, Any>
    val streamInfoForPlay: Map<Any, Any>
    val nielsenTrackingType: CommonPlayoutResponseData.NielsenTrackingType
    val nielsenPlayheadPosition: Long?
}
