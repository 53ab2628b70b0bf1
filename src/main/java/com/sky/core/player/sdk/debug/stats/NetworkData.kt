/*
 * Groups device and process byte deltas, their running averages, and a separately reported
 * bandwidth estimate.
 */
package com.sky.core.player.sdk.debug.stats

internal data class NetworkData(
    val totalStats: NetworkStatsData,
    val totalBandwidth: NetworkBandwidth,
    val processStats: NetworkStatsData,
    val processBandwidth: NetworkBandwidth,
    val bandwidthBps: Long,
) : Data()
