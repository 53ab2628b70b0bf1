/*
 * Holds one chart series: a scale maximum, its samples, a style and an optional legend, with
 * equality and hashing that compare the sample array by content.
 */
package com.sky.core.player.sdk.debug.chart

import java.util.Arrays

data class ChartData(
    val max: Float,
    val samples: FloatArray,
    val style: Style = Style(),
    val legend: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChartData

        if (max != other.max) return false
        // Data-class equality alone would compare the FloatArray by reference; Arrays.equals
        // compares it element by element, and hashCode uses Arrays.hashCode to stay consistent
        // with that.
        if (!Arrays.equals(samples, other.samples)) return false
        if (style != other.style) return false
        if (legend != other.legend) return false

        return true
    }

    override fun hashCode(): Int {
        var result = max.hashCode()
        result = 31 * result + Arrays.hashCode(samples)
        result = 31 * result + style.hashCode()
        result = 31 * result + (legend?.hashCode() ?: 0)
        return result
    }

    @Suppress("detekt:MagicNumber")
    companion object {
        /**
         * Each entry is an RGB triple, read by index with Color.rgb in SignalChartView.
         */
        val COLORS =
            listOf(
                intArrayOf(14, 102, 85),
                intArrayOf(26, 82, 118),
                intArrayOf(91, 44, 111),
                intArrayOf(121, 125, 127),
                intArrayOf(156, 100, 12),
                intArrayOf(148, 49, 38),
            )
    }
}
