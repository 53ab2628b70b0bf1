package com.sky.core.player.sdk.debug.transform

import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.stats.Data
import java.util.Stack

/** Turns the samples of a collector, oldest first, into the series of its chart. */
interface DataTransformer<T : Data> {
    fun transform(samples: Stack<T?>): List<ChartData>
}
