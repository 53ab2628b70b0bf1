package com.sky.core.player.sdk.prefetch

/** Told how a prefetch goes. */
interface PrefetchEventListener {
    fun onPrefetchStateChanged(prefetchState: PrefetchState)

    fun onProgressUpdate(item: String, progress: Int)
}
