package com.sky.core.player.sdk.debug.chart

/**
 * Describes the style to draw the data on the chart view.
 * @property colorIndex The color id to apply to the data on the chart.
 * @property fill If true, the surface under the curve will be colored according to the color.
 */
data class Style(val colorIndex: Int = -1, val fill: Boolean = true)
