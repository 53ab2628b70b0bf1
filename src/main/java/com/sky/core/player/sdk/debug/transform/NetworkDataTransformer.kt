/*
 * Turns a stack of network samples into three charts: device and app totals drawn against one
 * ceiling, and device bandwidth drawn against a second one. Each ceiling is kept in a field and
 * only grows from call to call. App bandwidth is never plotted and appears only in the labels.
 */
package com.sky.core.player.sdk.debug.transform

import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.Style
import com.sky.core.player.sdk.debug.stats.NetworkData
import java.util.Stack

internal class NetworkDataTransformer : DataTransformer<NetworkData> {
    private var prevStatsMax = 0F
    private var prevBandwidthMax = 0F
    override  fun transform(samples: Stack<NetworkData?>): List<ChartData> {
        // Missing totals become 0, unlike missing bandwidth, which becomes -1 and prints as N/A.
        val deviceNetworkStats = samples.map { it?.totalStats?.totalInBytes?.toFloat()?:0F }.toFloatArray()
        val appNetworkStats = samples.map { if(it == null || it.processStats == null) 0F else it.processStats!!.totalInBytes.toFloat() }.toFloatArray()
        // The peak is taken over the whole window of both series; maxOrNull is null only for an
        // empty array, and the later last() calls throw in that case anyway.
        val highestStats = (deviceNetworkStats.maxOrNull()?:0F).coerceAtLeast(appNetworkStats.maxOrNull()?:0F)
        // Adds 25% headroom, so a peak of 8000 lifts the ceiling to at least 10000.
        prevStatsMax = prevStatsMax.coerceAtLeast(highestStats + (highestStats * 25f/100F))

        val deviceBandwidth = samples.map { it?.totalBandwidth?.bandwidthBbps?.toFloat()?:-1F }.toFloatArray()
        val appBandwidth = samples.map { if(it == null || it.processBandwidth == null) -1F else it.processBandwidth!!.bandwidthBbps.toFloat() }.toFloatArray()
        val highestBandwidth = (deviceBandwidth.maxOrNull()?:0F).coerceAtLeast(appBandwidth.maxOrNull()?:0F)
        prevBandwidthMax = prevBandwidthMax.coerceAtLeast(highestBandwidth + (highestBandwidth * 25f/100F))

        // Both labels list the app figure before the device figure.
        val appStatsValueAsString = appNetworkStats.last().toHumanReadable()
        val deviceStatsValueAsString = deviceNetworkStats.last().toHumanReadable()
        val appBandwidthValueAsString = appBandwidth.last().toHumanReadableBandwidth()
        val deviceBandwidthValueAsString = deviceBandwidth.last().toHumanReadableBandwidth()
        return listOf(
            ChartData(
                prevStatsMax,
                deviceNetworkStats,
                Style(1),
                "Network: $appStatsValueAsString / $deviceStatsValueAsString"
            ),
            ChartData(
                prevStatsMax,
                appNetworkStats,
                Style(0)),
            ChartData(
                prevBandwidthMax,
                deviceBandwidth,
                Style(3, fill = false),
                "Bandwidth: $appBandwidthValueAsString / $deviceBandwidthValueAsString"
            ),
        )
    }

    private companion object {
        private fun Float.toHumanReadable(): String = when {
            this == Float.MIN_VALUE || this < 0 -> "N/A"
            this < 1024 -> "$this B"
            this <= 1.048524E6F -> "%.1f KB".format(this.toDouble() / 1024)
            this <= 1.0736894E9F -> "%.1f MB".format(this.toDouble() / (1024 * 1024))
            else -> "%.1f GB".format(this.toDouble() / (1024 * 1024 * 1024))
        }

        /**
         * Uses the same cut-offs as toHumanReadable but adds a per-second suffix, e.g. 2048 gives
         * "2.0 KBps".
         */
        private fun Float.toHumanReadableBandwidth(): String = when {
            this == Float.MIN_VALUE || this < 0 -> "N/A"
            this < 1024 -> "$this Bps"
            this <= 1.048524E6F -> "%.1f KBps".format(this.toDouble() / 1024)
            this <= 1.0736894E9F -> "%.1f MBps".format(this.toDouble() / (1024 * 1024))
            else -> "%.1f GBps".format(this.toDouble() / (1024 * 1024 * 1024))
        }
    }
}
