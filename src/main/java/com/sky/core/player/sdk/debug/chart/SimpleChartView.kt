/*
 * Draws debug line charts from a list of ChartData series. Each call to update, and each layout
 * pass using the last data, does four things in order: it recomputes the plot rectangle from the
 * padding, rebuilds one stroke path and an optional fill path per series, places the legend lines
 * from the top down, and then schedules a redraw. onDraw only replays those prebuilt paths and
 * paints. The per-series lists therefore have to stay index-aligned. A series' fill is clipped by
 * the next filled series' area, so the earlier fill is not painted where a later filled series
 * covers it.
 */
package com.sky.core.player.sdk.debug.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class SimpleChartView : ChartView {
    /**
     * Baseline along the bottom of the plot area, drawn after every series.
     */
    private val chartAreaPath = Path()
    /**
     * The four per-series lists share one index per series; a fill entry is null when its slot was
     * created for a style without fill.
     */
    private val chartSeriesStrokePath = mutableListOf<Path>()
    private val chartSeriesFillPath = mutableListOf<Path?>()

    private val chartSeriesStrokePaint = mutableListOf<Paint>()
    private val chartSeriesFillPaint = mutableListOf<Paint?>()

    /**
     * Legend entries with precomputed positions and colors, rebuilt on every update.
     */
    private val chartSeriesLegend = mutableListOf<TextData>()
    /**
     * Plot rectangle inside the view padding; every path coordinate is derived from it.
     */
    private val chartArea = RectF()

    private lateinit var chartAreaPaint: Paint
    private lateinit var chartLegendPaint: TextPaint

    /**
     * Kept so onLayout can rebuild the geometry at the new size.
     */
    private var lastData: List<ChartData> = emptyList()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(
        context, attrs, defStyle, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        chartAreaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // Starts as the first palette color; updateChartArea may later switch it to the color
            // of the last filled series.
            color =
                Color.rgb(ChartData.COLORS[0][0], ChartData.COLORS[0][1], ChartData.COLORS[0][2])
            strokeWidth =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.5f,
                    resources.displayMetrics
                )
        }

        chartLegendPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    11f,
                    resources.displayMetrics
                )
            isFakeBoldText = true
            // Only an initial value, because onDraw sets the color from each legend entry before
            // drawing it.
            color = Color.rgb(ChartData.COLORS[3][0], ChartData.COLORS[3][1], ChartData.COLORS[3][2])
        }
    }

    /**
     * Returns the fill path of the first later series that has one, skipping null slots. For fills
     * [A, null, C], index 0 gives C and index 2 gives null.
     */
    private fun nextSeriesFillPath(seriesIndex: Int): Path? {
        for (i in seriesIndex + 1 until chartSeriesFillPath.size) {
            val path = chartSeriesFillPath[i]
            if (path != null) return path
        }
        return null
    }

    /**
     * Removes the path's region from the current clip; API 26+ uses clipOutPath and older levels
     * use the equivalent DIFFERENCE clip.
     */
    @Suppress("DEPRECATION")
    private fun clipOutPath(canvas: Canvas, path: Path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path)
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val seriesSize = chartSeriesStrokePath.size
        var fillPath: Path?
        var fillPaint: Paint?

        for (i in 0 until seriesSize) {
            fillPath = chartSeriesFillPath[i]
            fillPaint = chartSeriesFillPaint[i]
            if (fillPaint != null && fillPath != null) {
                // save/restore limits the clip-out to this series' fill, so its stroke and the
                // other series are drawn unclipped.
                canvas.save()
                nextSeriesFillPath(i)?.let { nextFillPath ->
                    clipOutPath(
                        canvas,
                        nextFillPath
                    )
                }
                canvas.drawPath(fillPath, fillPaint)
                canvas.restore()
            }

            // The stroke is drawn after the fill, so the line stays visible on top of it.
            canvas.drawPath(chartSeriesStrokePath[i], chartSeriesStrokePaint[i])

            // Legend drawing sits inside the series loop, so with zero series no legend is drawn.
            chartSeriesLegend.forEach {
                chartLegendPaint.color = it.color
                canvas.drawText(it.text, it.x, it.y, chartLegendPaint)
            }
        }
        canvas.drawPath(chartAreaPath, chartAreaPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // chartArea depends on width and height, so the geometry is rebuilt from the stored data
        // after every layout.
        update(lastData)
    }

    private fun drawPath(
        chartData: ChartData,
        chartSeriesStrokePath: Path,
        chartSeriesFillPath: Path?,
    ) {
        // Spreads the samples across size-1 intervals. Width 300 with 4 samples gives a step of
        // 100, so x is left, +100, +200, +300; a single sample gets a step of 0 and sits at left.
        val dataSeriesX =
            if (chartData.samples.size > 1) chartArea.width() / (chartData.samples.size - 1) else 0f
        var hasSeen = false
        var x: Float
        var y: Float

        chartSeriesStrokePath.reset()
        chartData.samples.forEachIndexed { index, d ->
            x = chartArea.left + (index * dataSeriesX)
            // Scales a value so 0 lands on the bottom edge and max on the top. With height 200,
            // max 50 and d 25, y = bottom - 100; a -1 sample lands just below the bottom.
            y = chartArea.bottom - (d * chartArea.height() / chartData.max)

            // Starts a new subpath until a sample has been seen, so leading -1 samples of a
            // non-fill series do not connect to the line.
            if (index == 0 || !hasSeen) {
                chartSeriesStrokePath.moveTo(x, y)
            } else {
                chartSeriesStrokePath.lineTo(x, y)
            }

            // hasSeen stays false only for leading -1 samples of a non-fill series; once it is
            // true it never returns to false.
            if (!hasSeen && !chartData.style.fill && d == -1f) {
                hasSeen = false
            } else {
                hasSeen = true
            }
        }

        if (chartData.style.fill && chartSeriesFillPath != null) {
            // Copies the curve and drops it to the bottom-right and bottom-left corners; FILL
            // style closes the contour back to the first point, shading the area under the curve.
            chartSeriesFillPath.set(chartSeriesStrokePath)
            chartSeriesFillPath.lineTo(chartArea.right, chartArea.bottom)
            chartSeriesFillPath.lineTo(chartArea.left, chartArea.bottom)
        }
    }

    private fun updateChartArea(chartData: List<ChartData>) {
        // Uses start/end padding, so the rectangle follows the layout direction's padding values.
        chartArea.set(
            this.paddingStart.toFloat(),
            this.paddingTop.toFloat(),
            this.width.toFloat() - this.paddingEnd,
            this.height.toFloat() - this.paddingBottom,
        )

        chartAreaPath.reset()
        chartAreaPath.moveTo(chartArea.left, chartArea.bottom)
        chartAreaPath.lineTo(chartArea.right, chartArea.bottom)

        if (chartData.isNotEmpty()) {
            // The baseline takes the color of the last filled series via palette position 0; if no
            // series fills, the early return keeps the previous color.
            val lastFillData = chartData.lastOrNull {
                it.style.fill
            }

            lastFillData?.let { data ->
                val color = chooseColor(data.style, 0)
                chartAreaPaint.color =
                    Color.rgb(
                        color[0],
                        color[1],
                        color[2]
                    )
            } ?: return

        } else {
            // With no data, the baseline reverts to the first palette color.
            chartAreaPaint.color =
                Color.rgb(
                    ChartData.COLORS[0][0],
                    ChartData.COLORS[0][1],
                    ChartData.COLORS[0][2]
                )
        }
    }

    private fun updateChartLegend(chartData: List<ChartData>) {
        chartSeriesLegend.clear()
        val legendMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            resources.displayMetrics
        )
        // Running top offset: each entry's baseline is the total so far plus its own text height.
        // Heights of 12 with a margin of 2 put the first entry at y=12 and the second at 26.
        var lastLegendHeight = 0f
        chartData.forEachIndexed { dataIndex, data ->
            if (data.legend != null) {
                val rect = Rect()
                chartLegendPaint.getTextBounds(
                    data.legend,
                    0,
                    data.legend.length,
                    rect
                ) // just to know the text height

                val color = chooseColor(chartData[dataIndex].style, dataIndex)
                val textData =
                    TextData(
                        data.legend,
                        chartArea.left,
                        lastLegendHeight + rect.height(),
                        Color.rgb(
                            color[0],
                            color[1],
                            color[2]
                        )
                    )

                chartSeriesLegend.add(textData)

                lastLegendHeight += rect.height() + legendMargin
            }
        }
    }

    /**
     * Appends one entry to each of the four per-series lists, keeping them equal in length; fill
     * entries are null when the style has no fill.
     */
    private fun initializeSerie(style: Style) {
        chartSeriesStrokePath.add(Path())
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.STROKE
            strokeWidth =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.5f,
                    resources.displayMetrics
                )
        }

        chartSeriesStrokePaint.add(strokePaint)

        if (style.fill) {
            chartSeriesFillPath.add(Path())

            val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.style = Paint.Style.FILL
            }

            chartSeriesFillPaint.add(fillPaint)
        } else {
            chartSeriesFillPath.add(null)
            chartSeriesFillPaint.add(null)
        }
    }

    /**
     * Slots are created once per index and reused, so a slot's fill choice is set by its first
     * style; slots beyond the new list size are removed.
     */
    private fun updateChartSeries(chartData: List<ChartData>) {
        val chartSize = chartData.size

        // Empty data drops every slot.
        if (chartSize == 0) {
            chartSeriesStrokePath.clear()
            chartSeriesStrokePaint.clear()
            chartSeriesFillPath.clear()
            chartSeriesFillPaint.clear()
        }

        // Trims surplus slots from the end of all four lists together, so indices stay aligned.
        while (chartSeriesStrokePath.size > chartSize) {
            val lastIndex = chartSeriesStrokePath.lastIndex
            chartSeriesStrokePath.removeAt(lastIndex)
            chartSeriesStrokePaint.removeAt(lastIndex)
            chartSeriesFillPath.removeAt(lastIndex)
            chartSeriesFillPaint.removeAt(lastIndex)
        }

        for (index in 0 until chartSize) {
            // Creates a slot only for indices beyond the current size; existing slots keep their
            // paints and fill choice.
            if (index >= chartSeriesStrokePath.size) {
                initializeSerie(chartData[index].style)
            }

            val color = chooseColor(chartData[index].style, index)

            // Stroke alpha 200 out of 255, against 128 for the fill, so the fill shows as the more
            // transparent shade of the same color.
            chartSeriesStrokePaint[index].color =
                Color.argb(
                    200,
                    color[0],
                    color[1],
                    color[2]
                )

            // The safe call skips slots created without a fill paint.
            chartSeriesFillPaint[index]?.color =
                Color.argb(
                    128,
                    color[0],
                    color[1],
                    color[2]
                )

            // Uses the current chartArea, so updateChartArea must run before this.
            drawPath(
                chartData[index],
                this.chartSeriesStrokePath[index],
                this.chartSeriesFillPath[index]
            )
        }
    }

    override fun update(data: List<ChartData>) {
        // The area goes first because the series paths and the legend x position both read
        // chartArea; postInvalidate lets this run off the UI thread.
        updateChartArea(data)
        updateChartSeries(data)
        updateChartLegend(data)

        postInvalidate()
        lastData = data
    }
}
