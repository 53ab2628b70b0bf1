/*
 * Holds a content identifier and its playback type, plus an optional provider variant id.
 */
package com.sky.core.player.addon.common.session

import com.sky.core.player.addon.common.playout.CommonPlaybackType

data class CommonSessionItem(
    val identifier: String,
    val assetType: CommonPlaybackType,
    val providerVariantId: String? = null
)
