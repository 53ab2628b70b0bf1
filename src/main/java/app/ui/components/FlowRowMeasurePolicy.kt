/*
 * Lays out children left to right and starts a new row when the next child, plus the horizontal
 * gap, would pass the maximum width. measure builds up the current row in shared Ref.IntRef
 * counters and lists. commitRow moves that row into the finished row, height and top lists and
 * then resets the counters. Rows must be committed in order, because each top is the running total
 * height. The result is as wide as the widest row and as tall as the rows plus the vertical gaps,
 * but never smaller than the min constraints. Placement is then handed to RowPlacementBlock.
 */
package app.ui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

internal class FlowRowMeasurePolicy(
    val horizontalSpacing: Dp,
    val verticalSpacing: Dp,
) : MeasurePolicy {

    companion object {

        @JvmStatic
        fun commitRow(
            rowSequences: ArrayList<List<Placeable>>,
            totalHeight: Ref.IntRef,
            scope: MeasureScope,
            spacing: Dp,
            currentRow: ArrayList<Placeable>,
            rowHeights: ArrayList<Int>,
            currentRowHeight: Ref.IntRef,
            rowTops: ArrayList<Int>,
            maxRowWidth: Ref.IntRef,
            currentRowWidth: Ref.IntRef,
        ) {
            // The vertical gap goes only between rows. For heights 20 and 30 with an 8px gap, the
            // tops are 0 and 28 and the total is 58.
            if (rowSequences.isNotEmpty()) {
                totalHeight.element = with(scope) { spacing.roundToPx() } + totalHeight.element
            }
            // Each finished row is appended, so later rows are placed below earlier ones.
            rowSequences.add(currentRow.toList())
            rowHeights.add(currentRowHeight.element)
            rowTops.add(totalHeight.element)
            totalHeight.element += currentRowHeight.element
            maxRowWidth.element = Math.max(maxRowWidth.element, currentRowWidth.element)
            // currentRow was copied with toList before this clear, because the same list is reused
            // for the next row.
            currentRow.clear()
            currentRowWidth.element = 0
            currentRowHeight.element = 0
        }
    }

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val rowSequences = ArrayList<List<Placeable>>()
        val rowHeights = ArrayList<Int>()
        val rowTops = ArrayList<Int>()
        val maxRowWidth = Ref.IntRef()
        val totalHeight = Ref.IntRef()
        val currentRow = ArrayList<Placeable>()
        val currentRowWidth = Ref.IntRef()
        val currentRowHeight = Ref.IntRef()
        for (i in 0 until measurables.size) {
            // Each child gets the parent's full constraints, so it is measured without regard to
            // the space left in the row.
            val placeable = measurables[i].measure(constraints)
            // The first child of a row never wraps, so a child wider than maxWidth still gets a
            // row of its own.
            if (currentRow.isNotEmpty()) {
                val widthWithSpacing = horizontalSpacing.roundToPx() + currentRowWidth.element
                // With maxWidth 100, a row width of 60, an 8px gap and a 40px child, 40 + 68 = 108
                // > 100, so the row is committed first.
                if (placeable.width + widthWithSpacing > constraints.maxWidth) {
                    commitRow(rowSequences, totalHeight, this, verticalSpacing, currentRow, rowHeights, currentRowHeight, rowTops, maxRowWidth, currentRowWidth)
                }
            }
            // This is false right after a commit, so a new row's width starts without a leading
            // gap.
            if (currentRow.isNotEmpty()) {
                currentRowWidth.element = horizontalSpacing.roundToPx() + currentRowWidth.element
            }
            currentRow.add(placeable)
            currentRowWidth.element = placeable.width + currentRowWidth.element
            currentRowHeight.element = Math.max(currentRowHeight.element, placeable.height)
        }
        // When there are no children, nothing is committed and the size falls back to the min
        // constraints.
        if (currentRow.isNotEmpty()) {
            commitRow(rowSequences, totalHeight, this, verticalSpacing, currentRow, rowHeights, currentRowHeight, rowTops, maxRowWidth, currentRowWidth)
        }
        val resolvedWidth = Math.max(maxRowWidth.element, constraints.minWidth)
        return layout(
            resolvedWidth,
            Math.max(totalHeight.element, constraints.minHeight),
            placementBlock = RowPlacementBlock(rowSequences, this, horizontalSpacing, resolvedWidth, rowTops),
        )
    }
}
