/*
 * Splits the available height between a main surface on top and a snap bottom sheet of comments
 * below. One fraction sizes both regions through weights. The top box also takes taps, so a touch
 * outside the open comments reaches the caller's callback.
 */
package app.ui.compose3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sheet.SnapBottomSheet
import app.sheet.SnapBottomSheetState

/**
 * The given modifier goes to the outer column only, and the children use fresh modifiers.
 */
@Composable
fun BeaconVodSnapCommentsSheetLayout(
    sheetState: SnapBottomSheetState,
    commentsHeightFraction: Float,
    showSheet: Boolean,
    tapToCloseEnabled: Boolean,
    onTapOutsideWhenCommentsOpen: () -> Unit,
    commentsContent: @Composable () -> Unit,
    modifier: Modifier,
    mainSurface: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight must stay positive, so the main surface keeps a minimal share even when comments fill the screen
        val videoWeight = maxOf(0.0001f, 1f - commentsHeightFraction)
        // The click has no indication, so a tap leaves no ripple over the main surface. Clicks are
        // ignored while tapToCloseEnabled is false.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(videoWeight)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = tapToCloseEnabled,
                    onClick = onTapOutsideWhenCommentsOpen,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            mainSurface()
        }
        // With fraction 0.6, the box gets weight 0.4 and the sheet 0.6, a 40/60 split. When
        // showSheet is false, the box is the only weighted child and fills the whole height.
        if (showSheet) {
            // The sheet is transparent and its top content is empty, so only commentsContent draws
            // inside it.
            SnapBottomSheet(
                sheetState,
                Modifier
                    .fillMaxWidth()
                    .weight(commentsHeightFraction),
                containerColor = Color.Transparent,
                topContent = {},
                content = commentsContent,
            )
        }
    }
}
