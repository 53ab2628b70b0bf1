package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.util.InternalCoreVideoApi

/**
 * Allocation cache statistics: byte total, entry count and throughput in mbps.
 */
@InternalCoreVideoApi
data class AllocationCacheStats(
    var bytes: Long = 0L,
    var count: Long = 0L,
    var mbps: Long = 0L,
)
