package com.comcast.helio.subscription

/** State of the buffer allocator: what it holds in memory and in its cache, in bytes. */
data class AllocationEvent(
    val totalBytesAllocated: Int,
    val totalBytesReserved: Int,
    val cacheSizeInBytes: Int,
    val totalBytesInMemory: Int,
    val totalBytesInCache: Int,
) : Event()
