package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.util.InternalCoreVideoApi

/**
 * A session listener that also wants the engine's internal measurements: bandwidth, time to first
 * byte, load activity and allocator use.
 */
@InternalCoreVideoApi
interface InternalPlaybackEventListener : SessionEventListener {
    fun onEstimatedBandwidthChanged(bandwidthBps: Long) {}
    fun onEstimatedTtfbChanged(ttfbMs: Long) {}
    fun onBandwidthFractionChanged(bandwidthFraction: Float) {}
    fun onLoadCanceled(uri: String) {}
    fun onVideoLoadStatusChanged(status: MediaLoadStatus) {}
    fun onAllocationChanged(totalBytesAllocated: Int, totalBytesReserved: Int, totalBytesInCache: Int) {}
    fun onAllocationCacheStatsChanged(read: AllocationCacheStats, write: AllocationCacheStats) {}
    fun onAdaptiveTrackSelectionInfoChanged(info: com.sky.core.player.sdk.data.AdaptiveTrackSelectionInfo) {}
}
