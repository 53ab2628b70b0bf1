package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.sdk.prefetch.PrefetchedItem

/**
 * Holds the prefetched item and the manifest URL transformer of a load request.
 */
data class PlayerEngineLoadParams(
        val prefetchedItem: PrefetchedItem?,
        val urlTransformer: (String, String?) -> String,
)
