package com.comcast.helio.subscription

/** Read and write totals of the cached allocator since the last report. */
data class AllocationCacheStatsEvent(val read: Stats, val write: Stats) : Event() {
    data class Stats(val bytes: Long, val count: Long, val mbps: Long)
}
