package com.sky.core.player.sdk.debug.stats

/**
 * A [Data] that contains the allocation statistics.
 * @property totalBytesAllocated The total bytes allocated.
 * @property totalBytesReserved The total bytes reserved.
 * @property cacheSizeInBytes The cache size in bytes.
 * @property totalBytesInMemory The total bytes in memory.
 * @property totalBytesInCache The total bytes in cache.
 */
data class AllocationData(
    val totalBytesAllocated: Int,
    private val totalBytesReserved: Int,
    private val cacheSizeInBytes: Int,
    val totalBytesInMemory: Int,
    val totalBytesInCache: Int,
) : Data()
