package com.comcast.helio.subscription

/** State of the buffer allocator: what it holds in memory and in its cache. */
data class AllocationEvent(
    val totalBytesAllocated: Long,
    val totalBytesReserved: Long,
    val cacheSizeInBytes: Long,
    val totalBytesInMemory: Long,
    val totalBytesInCache: Long,
) : Event()
