/*
 * Lays out a shorts video player above a comments bottom sheet, with the split between them driven
 * by the sheet's drag offset. CommentsSheetTransition turns the offset into a progress value. The
 * player box takes weight 1 - progress and the sheet takes weight progress, so the two trade
 * height as the sheet moves. A control in ShortsControls expands the sheet, and tapping the
 * shrunken player collapses it; both calls go through sheetState on one shared coroutine scope.
 * The seek bar fades out as progress rises.
 */
package app.shorts.player2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.sheet.SheetAnchors
import app.sheet.SnapBottomSheet
import app.sheet.rememberSnapBottomSheetState
import seekbar.VideoSeekBar
import seekbar.VideoSeekBarState
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * Callers supply the video surface through playerContent, which receives the sheet progress, and
 * the sheet body through commentsContent; play, mute and caption state pass straight through to
 * ShortsControls.
 */
@Composable
fun ShortsPlayer(
    seekBarState: VideoSeekBarState,
    isPlaying: Boolean,
    isMuted: Boolean,
    isCaptionsOn: Boolean,
    onPlayPauseClick: () -> Unit,
    onMuteClick: () -> Unit,
    onCCClick: () -> Unit,
    modifier: Modifier,
    playerContent: @Composable BoxScope.(progress: Float) -> Unit,
    commentsContent: @Composable () -> Unit,
) {
    // Click handlers are not suspend contexts, so sheet collapse and expand are launched in this
    // composition-bound scope, which cancels them when ShortsPlayer leaves composition.
    val uiScope = rememberCoroutineScope()

    val spacing = LocalSpacing.current
    val sheetState = rememberSnapBottomSheetState(SheetAnchors())

    // progress on expand which is a state that can be 0.00f - > 1.00f

    val progress by remember {
        // derivedStateOf tracks the read of the sheet offset, so each offset change yields a new
        // transition object for the layout below.
        derivedStateOf {
            CommentsSheetTransition(sheetState.offset.value)
        }
    }

    val progressState by remember {
        // Narrowing to the float means readers of progressState, such as playerContent, are
        // invalidated only when the number changes, not whenever a new transition object is built.
        derivedStateOf {
           progress.progress
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The player area shrinks while the comments sheet opens; tapping it then collapses the sheet.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(max(0.0001f, 1f - progress.progress))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = progress.progress > 0.01f,
                    onClick = { uiScope.launch { sheetState.collapse() } }
                )
        ) {
            playerContent(progressState)
            ShortsBottomGradient(progress, Modifier.align(Alignment.BottomCenter))
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.End
            ) {
                Column(
                    modifier = Modifier
                        .padding(end = spacing.m, bottom = spacing.m)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The last argument is the only path in this function that opens the sheet;
                    // expand runs on uiScope.
                    ShortsControls(
                        progress,
                        isPlaying,
                        isMuted,
                        isCaptionsOn,
                        onPlayPauseClick,
                        onMuteClick,
                        onCCClick,
                        { uiScope.launch { sheetState.expand() } }
                    )
                }
                // Above this progress value the seek bar leaves composition entirely; below it,
                // its alpha follows 1 - progress, so progress 0.6 gives 0.4 opacity.
                if (progress.progress < 0.6968085f) {
                    VideoSeekBar(
                        seekBarState,
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = spacing.m)
                            .graphicsLayer {
                                alpha = 1f - progress.progress
                            }
                    )
                }
            }
        }
        // Compose rejects a weight of zero, so the sheet is composed only once progress exceeds
        // 0.001; the player box clamps its own weight at 0.0001 for the same reason. At progress
        // 0.25 the weights are 0.75 for the player and 0.25 for the sheet.
        if (progress.progress > 0.001f) {
            SnapBottomSheet(
                sheetState,
                Modifier
                    .fillMaxWidth()
                    .weight(progress.progress),
                containerColor = Color.Transparent,
                topContent = {},
                content = commentsContent
            )
        }
    }
}
