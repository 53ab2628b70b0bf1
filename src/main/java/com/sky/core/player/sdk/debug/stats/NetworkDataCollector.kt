/*
 * Samples device-wide and this app's UID traffic counters on each collect call. Each result holds
 * bytes moved since the previous call and average rates since the first call. The first call
 * records baseline counters and a start time, and later calls subtract from them, so one instance
 * must persist across calls. The last value passed to onEstimatedBandwidthChanged is attached
 * unchanged to each result, and it stays -1 until one arrives.
 */
package com.sky.core.player.sdk.debug.stats

import android.net.TrafficStats
import android.os.Process

internal class NetworkDataCollector : DataCollector<NetworkData> {
    private var firstTotalRx: Long = 0L
    private var firstTotalTx: Long = 0L
    private var firstProcessRx: Long = 0L
    private var firstProcessTx: Long = 0L
    internal var startTime: Long = 0L
    private var prevTotalRx: Long = 0L
    private var prevTotalTx: Long = 0L
    private var prevProcessRx: Long = 0L
    private var prevProcessTx: Long = 0L
    private var samples: Int = 0
    private var estimatedBandwidthBps: Long = -1

    override suspend fun collect(): NetworkData {
        samples++
        val totalRx = TrafficStats.getTotalRxBytes()
        val totalTx = TrafficStats.getTotalTxBytes()
        val processRx = TrafficStats.getUidRxBytes(Process.myUid())
        val processTx = TrafficStats.getUidTxBytes(Process.myUid())

        // A startTime of zero marks an unsampled collector, so the first call stores the baselines
        // that the running averages subtract.
        if (startTime == 0L) {
            startTime = System.nanoTime()
            firstTotalRx = totalRx
            firstTotalTx = totalTx
            firstProcessRx = processRx
            firstProcessTx = processTx
        }

        // Seeding a zero previous counter with the current reading makes the first delta zero
        // instead of the whole counter value; a counter that reads zero is seeded again on the
        // next call.
        if (prevTotalRx == 0L) {
            prevTotalRx = totalRx
        }
        if (prevTotalTx == 0L) {
            prevTotalTx = totalTx
        }
        if (prevProcessRx == 0L) {
            prevProcessRx = processRx
        }
        if (prevProcessTx == 0L) {
            prevProcessTx = processTx
        }

        val totalStats = NetworkStatsData(
            receivedInBytes = totalRx - prevTotalRx,
            sentInBytes = totalTx - prevTotalTx,
        )

        val processStats = NetworkStatsData(
            receivedInBytes = processRx - prevProcessRx,
            sentInBytes = processTx - prevProcessTx,
        )

        // Integer division truncates to whole seconds: 1.9e9 ns gives 1, and anything under a
        // second gives 0, which NetworkBandwidth reports as -1.
        val timeInSeconds = if (samples > 0) (System.nanoTime() - startTime) / 1_000_000_000 else 0L

        val totalBandwidth = NetworkBandwidth(
            rxBps = totalRx - firstTotalRx,
            txBps = totalTx - firstTotalTx,
            time = timeInSeconds,
        )

        val processBandwidth = NetworkBandwidth(
            rxBps = processRx - firstProcessRx,
            txBps = processTx - firstProcessTx,
            time = timeInSeconds,
        )

        // These are stored only after the deltas are built, so the next call measures traffic
        // since this one.
        prevTotalRx = totalRx
        prevTotalTx = totalTx
        prevProcessRx = processRx
        prevProcessTx = processTx

        return NetworkData(
            totalStats,
            totalBandwidth,
            processStats,
            processBandwidth,
            estimatedBandwidthBps,
        )
    }

    override fun onEstimatedBandwidthChanged(bandwidthBps: Long) {
        estimatedBandwidthBps = bandwidthBps
    }

    override fun tag(): String = "net"

    private companion object
}
