/*
 * Turns a stack of signal samples into three chart entries: downstream bandwidth, upstream
 * bandwidth and signal level. Each series is mapped over the whole stack, but only its last value
 * reaches the chart and the legend, so the chart shows the newest sample. A null sample counts as
 * zero bandwidth and as no signal. The private extensions in the companion turn those values into
 * legend text and pick the style color.
 */
package com.sky.core.player.sdk.debug.transform

import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.Style
import com.sky.core.player.sdk.debug.stats.SignalData
import java.util.Stack

internal class SignalDataTransformer : DataTransformer<SignalData> {

    override fun transform(samples: Stack<SignalData?>): List<ChartData> {
        val downBpsData = samples.map { data -> data?.downstreamBps ?: 0L }
        // last() throws NoSuchElementException on an empty stack, so callers must pass at least
        // one sample, which may be null.
        val downBps = downBpsData.last()
        val upBpsData = samples.map { data -> data?.upstreamBps ?: 0L }
        val upBps = upBpsData.last()
        val signalLevelData = samples.map { data -> data?.signalStrength?.toFloat() ?: NO_SIGNAL_STRENGTH }
        val signalLevel = signalLevelData.last()
        // toInt truncates, so a reading of 2.7 is treated as level 2 for both the color and the
        // legend.
        val color = signalLevel.toInt().toSignalLevelColor()
        val humanReadableDownstreamTotal = downBps.toHumanReadableBandwidth()
        val humanReadableUpstreamTotal = upBps.toHumanReadableBandwidth()
        val signalLevelHumanReadable = signalLevel.toInt().toHumanReadableSignalLevel()
        return listOf(
            ChartData(0f, floatArrayOf(downBps.toFloat()), legend = "▼ $humanReadableDownstreamTotal"),
            ChartData(0f, floatArrayOf(upBps.toFloat()), legend = "▲ $humanReadableUpstreamTotal"),
            ChartData(0f, floatArrayOf(signalLevel), Style(color), legend = signalLevelHumanReadable)
        )
    }

    private companion object {
        private const val NO_SIGNAL_STRENGTH = -1f

        private const val NO_BANDWIDTH = Long.MIN_VALUE

        private const val VALUE_IS_UNKNOWN = "N/A"

        private fun Long.toHumanReadableBandwidth(): String =
            when {
                // Any negative value becomes N/A, the sentinel included, so an unknown rate never
                // prints as a negative number.
                this == NO_BANDWIDTH || this < 0L -> VALUE_IS_UNKNOWN
                // Example: 500 gives "500 Bps", 2048 gives "2 KBps" and 3145728 gives "3 MBps";
                // %.0f rounds and formats in the default locale.
                this < 1024L -> "$this Bps"
                this <= 1048524L -> String.format("%.0f KBps", toDouble() / 1024L)
                else -> String.format("%.0f MBps", toDouble() / (1024L * 1024L))
            }

        private fun Int.toSignalLevelColor(): Int =
            when {
                this >= 3 -> 0
                this >= 2 -> 4
                this >= 1 -> 5
                else -> 0
            }

        private fun Int.toHumanReadableSignalLevel(): String =
            when {
                // Levels above 4 still read Excellent, while zero and the -1 used for missing
                // samples read No signal.
                this >= 4 -> "Excellent"
                this >= 3 -> "Good"
                this >= 2 -> "Moderate"
                this >= 1 -> "Poor"
                else -> "No signal"
            }
    }
}
