package com.sky.core.player.sdk.prefetch

/** Content whose start was cached ahead of playback; playback reads it from the prefetch cache. */
interface PrefetchedItem {
    val contentUrl: String
}
