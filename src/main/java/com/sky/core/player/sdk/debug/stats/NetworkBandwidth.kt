/*
 * Averages received plus sent bytes over time, giving -1 unless time is positive.
 */
package com.sky.core.player.sdk.debug.stats

internal data class NetworkBandwidth(
    private val rxBps: Long,
    private val txBps: Long,
    private val time: Long,
) {
    val bandwidthBbps: Long
        get() = if (time > 0) (rxBps + txBps) / time else -1
}
