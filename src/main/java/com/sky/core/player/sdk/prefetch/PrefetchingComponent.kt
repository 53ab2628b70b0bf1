package com.sky.core.player.sdk.prefetch

/** Downloads the start of one playout into the prefetch cache. */
interface PrefetchingComponent {
    fun start(prefetchEventListener: PrefetchEventListener?, callback: (PrefetchResponse) -> Unit)

    fun stop()
}
