/*
 * Turns a stack of CPU samples into one chart on a fixed 0 to 100 scale, coloured and labelled by
 * the newest reading. Null samples become -1.
 */
package com.sky.core.player.sdk.debug.transform

import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.Style
import com.sky.core.player.sdk.debug.stats.CpuData
import java.util.Stack

internal class CpuDataTransformer : DataTransformer<CpuData> {
    override fun transform(samples: Stack<CpuData?>): List<ChartData> {
        val cpuData = samples.map { it?.deviceUsage ?: -1F }.toFloatArray()
        // Throws on an empty stack, since last() needs at least one element.
        val percentage = cpuData.last()
        return listOf(
            ChartData(
                max = 100F,
                cpuData,
                Style(percentage.toColor()),
                "Cpu: ${percentage.toPercentage()}"
            )
        )
    }

    private companion object {
        /**
         * Float.MIN_VALUE is the smallest positive float and is not caught by the negative check,
         * so it is tested on its own; 72.4 prints "72%".
         */
        private fun Float.toPercentage(): String =
            if (this == Float.MIN_VALUE || this < 0) "N/A" else "%.0f%%".format(this.toDouble())

        /**
         * 90 gives colour 5, 72 gives 4, and 40 or a missing value gives 0.
         */
        private fun Float.toColor(): Int = when {
            this == Float.MIN_VALUE || this < 0 -> 0
            this >= 85 -> 5
            this >= 60 -> 4
            else -> 0
        }
    }
}
