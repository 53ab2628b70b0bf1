/*
 * Places the rows measured by FlowRowMeasurePolicy, setting each one at its recorded top and
 * packing it against the end of maxWidth with Arrangement.End, given the scope's layout direction.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

internal class RowPlacementBlock(
    val rows: ArrayList<List<Placeable>>,
    val scope: MeasureScope,
    val spacing: Dp,
    val maxWidth: Int,
    val rowTops: ArrayList<Int>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        for (i in 0 until rows.size) {
            val row = rows[i]
            // Each width except the last includes the gap, so the End arrangement keeps those
            // gaps. With widths 30 and 40, an 8px gap and maxWidth 100, the sizes are 38 and 40
            // and the positions are 22 and 60.
            val rowSizes = IntArray(row.size) { j ->
                row[j].width + if (j < row.lastIndex) with(scope) { spacing.roundToPx() } else 0
            }
            val horizontalArrangement = Arrangement.End
            val positions = IntArray(row.size)
            with(horizontalArrangement) {
                scope.arrange(maxWidth, rowSizes, scope.layoutDirection, positions)
            }
            for (j in 0 until row.size) {
                with(placementScope) {
                    // rowTops[i] comes from commitRow in the same order as rows, so the indices
                    // line up.
                    row[j].place(positions[j], rowTops[i])
                }
            }
        }
    }
}
