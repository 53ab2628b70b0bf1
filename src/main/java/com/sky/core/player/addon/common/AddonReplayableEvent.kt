/*
 * Sealed set of addon notifications held as data, each case bundling one call's arguments: session
 * start, advertising configuration update, or an addon error raised or resolved.
 */
package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData

sealed class AddonReplayableEvent {
    data class SessionDidStart(val playoutResponseData: CommonPlayoutResponseData, val assetMetadata: AssetMetadata?) : AddonReplayableEvent()
    data class UpdateAdvertisingConfiguration(val strategy: AdvertisingStrategy, val ssaiConfiguration: SSAIConfiguration?) : AddonReplayableEvent()
    /**
     * Fully qualified because this nested case shadows the simple name AddonError inside the
     * sealed class.
     */
    data class AddonError(val error: com.sky.core.player.addon.common.error.AddonError) : AddonReplayableEvent()
    data class AddonErrorResolved(private val error: com.sky.core.player.addon.common.error.AddonError) : AddonReplayableEvent()
}
