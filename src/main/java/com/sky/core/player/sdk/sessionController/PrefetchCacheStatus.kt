package com.sky.core.player.sdk.sessionController

/**
 * Represents the status of prefetch cache.
 *
 */
@Suppress("demeterofLaw")
sealed class PrefetchCacheStatus {

    /**
     * Prefetch Cache is currently usable.
     */
    object PrefetchCacheUsable : PrefetchCacheStatus()

    /**
     * Prefetch Cache is expired.
     */
    object PrefetchCacheExpired : PrefetchCacheStatus()

    /**
     * Prefetch Cache is currently unavailable.
     */
    object PrefetchCacheUnavailable : PrefetchCacheStatus()
}
