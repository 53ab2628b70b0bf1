/*
 * Turns a stack of allocation samples into two charts, cache bytes and in-memory bytes, drawn
 * against one shared ceiling that only grows across calls, labelled with the newest total
 * allocated bytes.
 */
package com.sky.core.player.sdk.debug.transform

import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.Style
import com.sky.core.player.sdk.debug.stats.AllocationData
import java.util.Stack

internal class AllocationDataTransformer : DataTransformer<AllocationData> {
    private var maxAvailable = 0F
    override  fun transform(samples: Stack<AllocationData?>): List<ChartData> {
        // Only the newest sample feeds the label; an empty stack or a null newest entry gives 0,
        // shown as "0.0 B".
        val allocData = samples.lastOrNull()?.totalBytesAllocated?.toFloat() ?: 0F
        val allocMemory = samples.map { it?.totalBytesInMemory?.toFloat() ?: -1F }.toFloatArray()
        val allocCache = samples.map { it?.totalBytesInCache?.toFloat() ?: -1F }.toFloatArray()
        // Needs at least one sample, since last() throws on an empty array; memory 3000 plus cache
        // 1000 lifts a ceiling of 2500 to 4000, while a null newest sample adds -2 and changes
        // nothing.
        maxAvailable = maxAvailable.coerceAtLeast(allocMemory.last() + allocCache.last())

        return listOf(
            ChartData(
                maxAvailable,
                allocCache,
                Style(0),
            ),
            ChartData(
                maxAvailable,
                allocMemory,
                Style(1),
                "Alloc: ${allocData.toHumanReadable()}"
            ),
        )
    }

    private companion object {
        private fun Float.toHumanReadable(): String = when {
            // Negative values, including the -1 used for null samples, print as N/A; 512 prints
            // "512.0 B" and 2048 prints "2.0 KB".
            this == Float.MIN_VALUE || this < 0 -> "N/A"
            this < 1024 -> "$this B"
            this <= 1.048524E6F -> "%.1f KB".format(this.toDouble() / 1024)
            this <= 1.0736894E9F -> "%.1f MB".format(this.toDouble() / (1024 * 1024))
            else -> "%.1f GB".format(this.toDouble() / (1024 * 1024 * 1024))
        }
    }
}
