/*
 * Turns a stack of buffer samples into four charts (current buffer, min, max and a flat
 * limited-buffer line) that share one ceiling, and colours and labels the current buffer by how
 * its newest value compares with the newest min and max. Null samples become -1, and a zero min,
 * max or limit also becomes -1. The ceiling is kept in lastMaxValue, so it only grows from call to
 * call.
 */
package com.sky.core.player.sdk.debug.transform

import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.Style
import com.sky.core.player.sdk.debug.stats.BufferHealthData
import java.util.Stack

internal class BufferHealthDataTransformer : DataTransformer<BufferHealthData> {
    private var lastMaxValue = 0f
    override  fun transform(samples: Stack<BufferHealthData?>): List<ChartData> {

        val bufferData = samples.map { it?.bufferInMs?.toFloat() ?: -1F }.toFloatArray()
        // The current buffer is not passed through ensureBufferValue, so a real 0 reaches toHealth
        // and shows as Buffering.
        val minBufferData = samples.map { ensureBufferValue(it?.minBufferInMs?.toFloat() ?: -1F) }.toFloatArray()
        val maxBufferData = samples.map { ensureBufferValue(it?.maxBufferInMs?.toFloat() ?: -1F) }.toFloatArray()
        // Only the newest sample's limit is read and repeated at every position, so this series
        // draws as a flat line; last() throws if the stack is empty.
        val stuffingBufferData = samples.last()?.limitedBufferInMs?.toFloat() ?: -1F
        val stuffingBufferDataArray = samples.map { ensureBufferValue(stuffingBufferData.toFloat()) }.toFloatArray()

        // Takes the largest of the stored ceiling, the newest max and the newest buffer.
        val currentMax = lastMaxValue.coerceAtLeast(maxBufferData.last().coerceAtLeast(bufferData.last()))
        lastMaxValue = currentMax
        // Adds 10% headroom above the ceiling, e.g. 5000 becomes 5500.
        val topValue = currentMax + currentMax / 10F
        val bufferValue = bufferData.last().toSeconds()
        val healthValue = bufferData.last().toHealth(minBufferData.last(), maxBufferData.last())
        val healthColorTheme = bufferData.last().toHealthColor(minBufferData.last(), maxBufferData.last())
        return listOf(
            ChartData(
                topValue,
                bufferData,
                Style(healthColorTheme),
                "Buffer: $bufferValue - Health: $healthValue"
            ),
            ChartData(
                topValue,
                minBufferData,
                Style(3, fill = false)
            ),
            ChartData(
                topValue,
                maxBufferData,
                Style(3, fill = false)
            ),
            ChartData(
                topValue,
                stuffingBufferDataArray,
                Style(4, fill = false)
            )
        )
    }

    // A zero value is plotted as missing (-1)
    private fun ensureBufferValue(value: Float): Float = if (value == 0F) -1F else value

    private companion object {
        /**
         * Milliseconds to seconds with one decimal, e.g. 2500 gives "2.5s"; the -1 placeholder
         * gives N/A.
         */
        private fun Float.toSeconds(): String = if (this < 0) "N/A" else "%.1fs".format(this.toDouble() / 1000F)

        private fun Float.toHealth(minBufferInMs: Float, maxBufferInMs: Float) : String {
            // Checks run in order: a missing min gives N/A, an empty buffer gives Buffering, and
            // only then are the thresholds applied.
            return if (minBufferInMs == -1F) {
                "N/A"
            } else if (this == 0F) {
                "Buffering"
            } else {
                bufferSelector(
                    bufferInMs = this,
                    minBufferInMs = minBufferInMs,
                    maxBufferInMs = maxBufferInMs,
                    overbufferingValue = "Overbuffering",
                    goodValue = "Good",
                    moderateValue = "Moderate",
                    poorValue = "Poor",
                )
            }
        }

        private fun Float.toHealthColor(minBufferInMs: Float, maxBufferInMs: Float): Int {
            // Follows the same order as toHealth, so each health text is paired with one colour
            // index.
            return if (minBufferInMs == -1F) {
                0
            } else if (this == 0F) {
                5
            } else {
                bufferSelector(
                    bufferInMs = this,
                    minBufferInMs = minBufferInMs,
                    maxBufferInMs = maxBufferInMs,
                    overbufferingValue = 4,
                    goodValue = 0,
                    moderateValue = 4,
                    poorValue = 5,
                )
            }
        }

        // Thresholds are percentages of the min/max buffer, with wider margins for drip-feed (min == max)
        private fun <T> bufferSelector(
            bufferInMs: Float,
            minBufferInMs: Float,
            maxBufferInMs: Float,
            overbufferingValue: T,
            goodValue: T,
            moderateValue: T,
            poorValue: T
        ): T = when {
            // The first matching branch wins. With min 2000 and max 10000, 11000 or more is
            // overbuffering, 2500 or more is good, 1800 or more is moderate, and anything lower is
            // poor. With min and max both 4000, the cut-offs are 5200, 2000 and 800.
            bufferInMs >= maxBufferInMs +
                    (if (strategy(minBufferInMs, maxBufferInMs)) {
                        30f
                    } else {
                        10f
                    }) * maxBufferInMs / 100F -> overbufferingValue
            bufferInMs >= when (strategy(minBufferInMs, maxBufferInMs)) {
                        true -> minBufferInMs - 50f * minBufferInMs / 100F
                        false -> 25f * minBufferInMs / 100F + minBufferInMs
                    } -> goodValue
            bufferInMs >= minBufferInMs -
                    (if (strategy(minBufferInMs, maxBufferInMs)) {
                        80f
                    } else {
                        10f
                    }) * minBufferInMs / 100F -> moderateValue
            else -> poorValue
        }

        /**
         * True only when min and max are exactly equal, which selects the wider margins.
         */
        private fun strategy(
            minBufferInMs: Float,
            maxBufferInMs: Float
        ) = minBufferInMs == maxBufferInMs
    }
}
