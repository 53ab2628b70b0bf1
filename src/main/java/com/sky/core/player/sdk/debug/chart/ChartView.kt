package com.sky.core.player.sdk.debug.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A view drawing the chart series it is given. */
abstract class ChartView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    View(context, attrs, defStyleAttr, defStyleRes) {
    abstract fun update(data: List<ChartData>)

    /** Removes every series. */
    open fun clear() = update(emptyList())
}

/** The colour (r, g, b) of a series: its style's colour, or the colour of its index. */
internal fun chooseColor(style: Style, index: Int): IntArray =
    ChartData.COLORS[(if (style.colorIndex >= 0) style.colorIndex else index).mod(ChartData.COLORS.size)]
