/*
 * Keeps the latest allocation figures reported through onAllocationChanged and returns them as an
 * AllocationData snapshot when collect runs. collect does no measuring of its own, so it returns
 * whatever the last callback stored, or all zeros before any callback. Each callback overwrites
 * all five values together.
 */
package com.sky.core.player.sdk.debug.stats

/**
 * The [DataCollector] that collects allocation data.
 */
class AllocationDataCollector : DataCollector<AllocationData> {

    private companion object {
        /**
         * Identifier returned by tag() for this collector.
         */
        const val TAG = "alloc"
    }

    /**
     * Last values reported by onAllocationChanged, read by collect.
     */
    private var totalBytesAllocated: Int = 0
    private var totalBytesReserved: Int = 0
    private var cacheSizeInBytes: Int = 0
    private var totalBytesInMemory: Int = 0
    private var totalBytesInCache: Int = 0

    override suspend fun collect(): AllocationData {
        return AllocationData(
            totalBytesAllocated = totalBytesAllocated,
            totalBytesReserved = totalBytesReserved,
            cacheSizeInBytes = cacheSizeInBytes,
            totalBytesInMemory = totalBytesInMemory,
            totalBytesInCache = totalBytesInCache
        )
    }

    override fun onAllocationChanged(
        totalBytesAllocated: Int,
        totalBytesReserved: Int,
        cacheSizeInBytes: Int,
        totalBytesInMemory: Int,
        totalBytesInCache: Int
    ) {
        this.totalBytesAllocated = totalBytesAllocated
        this.totalBytesReserved = totalBytesReserved
        this.cacheSizeInBytes = cacheSizeInBytes
        this.totalBytesInMemory = totalBytesInMemory
        this.totalBytesInCache = totalBytesInCache
    }

    override fun tag() = TAG
}
