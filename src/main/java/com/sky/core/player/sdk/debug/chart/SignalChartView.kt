/*
 * Draws a signal-strength chart in three steps run by update: it computes the plot rectangle from
 * padding and size, lays out legend text, and turns the third entry's newest sample into up to
 * five concentric circles anchored at the rectangle's bottom-left corner. The data is stored so
 * onLayout can rerun the same steps after a size change. onDraw only replays the paths, paints and
 * text those steps left in shared fields.
 */
package com.sky.core.player.sdk.debug.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

/**
 * Chart view to show signal strength.
 */
class SignalChartView : ChartView {
    /**
     * All constructors funnel into the four-argument one, so its body always assigns the lateinit
     * paints.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes,
    ) {
        val sd = resources.displayMetrics

        setLayerType(LAYER_TYPE_HARDWARE, null)

        chartAreaPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).also {
                it.style = Paint.Style.STROKE
                it.color = Color.rgb(ChartData.COLORS[0][0], ChartData.COLORS[0][1], ChartData.COLORS[0][2])
                it.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, sd)
            }

        textPaint =
            TextPaint(Paint.ANTI_ALIAS_FLAG).also {
                it.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, sd)
                it.isFakeBoldText = true
                it.color = Color.rgb(ChartData.COLORS[3][0], ChartData.COLORS[3][1], ChartData.COLORS[3][2])
            }

        levelStrokePaint =
            Paint(Paint.ANTI_ALIAS_FLAG).also {
                it.style = Paint.Style.STROKE
                it.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, sd)
            }

        // The fill paint copies the stroke paint's flags and width and changes only the style;
        // both get their colours together in updateSignalStrength.
        levelFillPaint = Paint(levelStrokePaint).also { it.style = Paint.Style.FILL }

        for (i in 0..4) {
            levelPath.add(Path())
        }
    }

    private val textData: MutableList<TextData> = mutableListOf()
    private val chartAreaPath = Path()
    private val levelPath: MutableList<Path> = mutableListOf()
    /**
     * Kept so onLayout can rebuild the geometry for a new size without fresh data.
     */
    private var lastData: List<ChartData> = listOf()

    private lateinit var chartAreaPaint: Paint
    private lateinit var textPaint: TextPaint
    private lateinit var levelStrokePaint: Paint
    private lateinit var levelFillPaint: Paint
    private val chartArea = RectF()

    /**
     * The plot rectangle is the view minus its padding; it must be set before the text and level
     * steps because both read its edges.
     */
    private fun updateChartArea(data: List<ChartData>) {
        chartArea.set(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            width.toFloat() - paddingEnd,
            height.toFloat() - paddingBottom,
        )

        chartAreaPath.reset()
        chartAreaPath.moveTo(chartArea.left, chartArea.bottom)
        chartAreaPath.lineTo(chartArea.right, chartArea.bottom)
        if (data.size >= 3) {
            val color = chooseColor(data[2].style, 0)
            chartAreaPaint.color = Color.rgb(color[0], color[1], color[2])
        }
    }

    private fun updateSignalStrength(data: List<ChartData>) {
        if (data.size >= 3) {
            val chartData = data[2]

            val color = chooseColor(chartData.style, 0)
            levelStrokePaint.color = Color.argb(200, color[0], color[1], color[2])
            levelFillPaint.color = Color.argb(128, color[0], color[1], color[2])

            // Only the newest sample is used; an empty sample array leaves the level paths as they
            // were.
            chartData.samples.lastOrNull()?.let {
                val l = it
                val maxDim = chartArea.width().coerceAtMost(chartArea.height())

                val left = chartArea.left
                val bottom = chartArea.bottom

                // Path i gets a circle of radius i/4 of the shorter side when i <= level. For
                // example, a last sample of 2.5 on a 200 by 100 px area gives radii 0, 25 and 50
                // for paths 0 to 2, and paths 3 and 4 stay empty.
                levelPath.forEachIndexed { index, path ->
                    path.reset()
                    if (index <= l) {
                        path.addCircle(left, bottom, maxDim * index / 4.0f, Path.Direction.CW)
                    }
                }
            }

            // This legend is pinned to the bottom-right corner, inset by twice the 2 dp margin.
            chartData.legend?.let {
                val sd = resources.displayMetrics
                val maxLabelTextHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, sd)

                val bounds = Rect()
                textPaint.getTextBounds(it, 0, it.length, bounds)

                textData.add(
                    TextData(
                        it,
                        chartArea.right - bounds.width() - 2 * maxLabelTextHeight,
                        chartArea.bottom - 2 * maxLabelTextHeight,
                        Color.rgb(ChartData.COLORS[3][0], ChartData.COLORS[3][1], ChartData.COLORS[3][2]),
                    ),
                )
            }
        } else {
            // With fewer than three entries every level is cleared, so no stale circles are drawn.
            levelPath.forEach {
                it.reset()
            }
        }
    }

    /**
     * Adds a right-aligned legend whose baseline sits its own height below the running offset. It
     * returns the vertical space used, or 0 when there is no legend.
     */
    private fun updateSingleTextData(
        data: ChartData,
        top: Float,
    ): Float {
        val legend = data.legend

        return if (legend == null) {
            0F
        } else {
            val sd = resources.displayMetrics
            val maxLabelTextHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, sd)
            val bounds = Rect()
            textPaint.getTextBounds(legend, 0, legend.length, bounds)

            textData.add(
                TextData(
                    legend,
                    chartArea.right - bounds.width() - 2 * maxLabelTextHeight,
                    chartArea.top + top + bounds.height(),
                    Color.rgb(ChartData.COLORS[3][0], ChartData.COLORS[3][1], ChartData.COLORS[3][2]),
                ),
            )
            // For example, a 30 px tall label at density 3 returns 30 + 6 = 36, which moves the
            // next label down by that much.
            bounds.height() + maxLabelTextHeight
        }
    }

    private fun updateTextData(data: List<ChartData>): Float {
        textData.clear()
        var top = 0F
        // Covers every entry except the last; an empty list gives an empty range and leaves no
        // text.
        for (i in 0 until data.size - 1) {
            top += updateSingleTextData(data[i], top)
        }
        return top
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        // The circles are centred on the bottom-left corner, so the clip shows only the quarter
        // that falls inside the area.
        canvas.clipRect(chartArea)
        levelPath.forEach {
            canvas.drawPath(it, levelFillPaint)
            canvas.drawPath(it, levelStrokePaint)
        }
        canvas.restore()

        textData.forEach {
            canvas.drawText(it.text, it.x, it.y, textPaint)
        }
        canvas.drawPath(chartAreaPath, chartAreaPaint)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilds the geometry from the stored data, since chartArea depends on the new width and
        // height.
        update(lastData)
    }

    /**
     * Order matters here. The area is computed first, and updateTextData clears the text list
     * before updateSignalStrength appends to it. postInvalidate then schedules a redraw without
     * requiring the UI thread.
     */
    override fun update(data: List<ChartData>) {
        updateChartArea(data)
        updateTextData(data)
        updateSignalStrength(data)
        postInvalidate()
        lastData = data
    }

    private companion object
}
