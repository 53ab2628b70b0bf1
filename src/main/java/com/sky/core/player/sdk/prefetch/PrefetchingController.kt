package com.sky.core.player.sdk.prefetch

/**
 * Handle on a prefetch the app started; pass it to startSession so the session plays what was
 * prefetched, or release it when it is no longer wanted.
 */
interface PrefetchingController {
    val state: PrefetchState

    fun release()
}
