/*
 * Outcomes passed to the prefetch start callback: item ready, completed, or failed with its
 * exception.
 */
package com.sky.core.player.sdk.prefetch

sealed class PrefetchResponse {
    data class PrefetchedItemReady(val prefetchedItem: PrefetchedItem): PrefetchResponse()
    data class Completed(val prefetchedItem: PrefetchedItem): PrefetchResponse()
    data class Failed(val exception: Throwable): PrefetchResponse()
}
