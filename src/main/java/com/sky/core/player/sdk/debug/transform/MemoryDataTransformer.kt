/*
 * Turns a stack of memory samples into two charts, app-used and Java-used bytes, drawn against a
 * ceiling that follows the newest app total and never shrinks between calls. Null samples become
 * -1 in both series.
 */
package com.sky.core.player.sdk.debug.transform

import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.Style
import com.sky.core.player.sdk.debug.stats.MemoryData
import java.util.Stack

internal class MemoryDataTransformer : DataTransformer<MemoryData> {
    private var maxAvailable = 0F
    override  fun transform(samples: Stack<MemoryData?>): List<ChartData> {
        val appMemoryData = samples.map { it?.app?.used?.toFloat() ?: -1F }.toFloatArray()
        val javaMemoryData = samples.map { it?.java?.used?.toFloat() ?: -1F }.toFloatArray()
        // Throws on an empty stack; a null newest entry or a null app gives 0, which cannot lower
        // the ceiling.
        val memoryData = samples.last()?.app?.total?.toFloat() ?: 0F
        maxAvailable = maxAvailable.coerceAtLeast(memoryData)

        return listOf(
            ChartData(
                maxAvailable,
                appMemoryData,
                Style(1),
                "Mem: ${appMemoryData.last().toHumanReadable()}"
            ),
            ChartData(
                maxAvailable,
                javaMemoryData,
                Style(0),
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
    }
}
