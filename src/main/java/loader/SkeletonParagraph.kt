package loader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import app.designsystem.theme.BeaconTheme
import app.shimmer.ShimmerConfig
import app.shimmer.ShimmerDefaults
import kotlin.random.Random

/**
 * Create a skeleton loading effect for a dynamic number of text lines
 *
 * The widths of individual lines are chosen randomly within defined ranges.
 * Optionally, the last line of multiline paragraphs can be shortened.
 *
 * @param lines Number of skeleton lines for the text
 * @param height The height of the skeleton lines
 * @param brightRange Width fraction range for every line except the last line of a multiline paragraph
 * @param dimRange Width fraction range for the last line of a multiline paragraph
 * @param config Skeleton config for color and transition effect
 */
@Composable
fun SkeletonParagraph(
    lines: Int,
    height: Dp,
    modifier: Modifier = Modifier,
    brightRange: ClosedFloatingPointRange<Float> = ShimmerDefaults.brightRange,
    dimRange: ClosedFloatingPointRange<Float> = ShimmerDefaults.dimRange,
    config: ShimmerConfig,
) {
    // Widths are remembered so recomposition keeps the same random lengths. They are drawn again
    // only when lines or either range changes. Zero or negative lines give an empty list and an
    // empty column.
    val lineWidths = remember(lines, brightRange, dimRange) {
        (0..<lines).map { i ->
            val range = if (i < lines-1 || lines==1) brightRange else dimRange
            // Scales a uniform draw into the range: start 0.5, end 0.9 and a draw of 0.25 give
            // 0.6.
            range.start + (Random.nextFloat() * (range.endInclusive-range.start))
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        (0..<lines).forEach { i ->
            SkeletonBox(
                Modifier.fillMaxWidth(fraction = lineWidths[i]).height(height),
                RectangleShape,
                config,
            )
            // No spacer follows the last line, so the column ends at the final bar.
            if (i < lines-1) Spacer(Modifier.height(BeaconTheme.spacing.medium))
        }
    }
}
