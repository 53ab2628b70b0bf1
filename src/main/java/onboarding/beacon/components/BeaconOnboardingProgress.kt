/*
 * Draws a fixed-height bar of five equal segments that shows onboarding progress as a count of
 * filled steps. The incoming value is clamped to 0..5, and that one clamped value decides both how
 * many segments are filled and what the bar reports to accessibility services as progress range
 * info.
 */
package onboarding.beacon.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

/**
 * Used as the bar's height, so each segment is this tall.
 */
internal val spacing: Dp = 4.dp

@Composable
internal fun BeaconOnboardingProgress(
    progress: Int,
    modifier: Modifier = Modifier,
) {
    // Out-of-range input is bounded so the loop and the semantics agree: 7 fills all five segments
    // and reports 5, while -2 fills none and reports 0.
    val clampProgress = progress.coerceIn(0, 5)
    // Keyed on the clamped value, so 6 and 7 (both 5) reuse the same semantics lambda instead of
    // building a new one.
    val progressLabel: SemanticsPropertyReceiver.() -> Unit =
        remember(clampProgress) {
            {
                progressBarRangeInfo =
                    ProgressBarRangeInfo(
                        current = clampProgress.toFloat(),
                        range = 0f..5f,
                    )
            }
        }

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(spacing)
                .testTag("beacon-onboarding-progress-id")
                .semantics(
                    mergeDescendants = false,
                    properties = progressLabel,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A segment is filled when its index (0..4) is below the clamped progress; progress 3
        // fills indices 0, 1 and 2.
        repeat(5) { index ->
            val isFilled = index < clampProgress
            // Unfilled segments always take their color from the dark theme.
            val color =
                if (isFilled) {
                    BeaconTheme.colors.dividerLine
                } else {
                    BeaconTheme.darkTheme.progressTrack
                }
            // Weight 1f splits the row width evenly across the five boxes, and Arrangement.Start
            // adds no gaps between them.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(color),
            )
        }
    }
}
