package com.sky.core.player.sdk.debug.chart

/** A text a chart draws at x, y in a colour. */
internal data class TextData(val text: String, val x: Float, val y: Float, val color: Int)
