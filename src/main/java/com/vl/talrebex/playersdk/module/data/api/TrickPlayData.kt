package com.vl.talrebex.playersdk.module.data.api

/**
 * What a stream's master playlist says about its trick-play images: the URI of its image stream
 * playlist (EXT-X-IMAGE-STREAM-INF), or null when it has none.
 */
data class TrickPlayData(
    val imageStreamUrl: String? = null
)
