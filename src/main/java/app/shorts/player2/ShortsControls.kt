/*
 * Lays out the Shorts playback controls as a centered column that moves with the comments sheet
 * transition. A graphics layer shifts the whole column by the transition's vertical offset. The
 * comments button gets its own layer that both fades and shifts. The button is removed entirely
 * once transition progress reaches the same threshold the gradient uses.
 */
package app.shorts.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.ui.playercontrols.CommentButton
import app.ui.playercontrols.MuteUnmuteButton
import app.ui.playercontrols.PlayPauseButton
import app.ui.playercontrols.PlayerButtonStyles
import app.designsystem.theme.BeaconTheme

@Composable
fun ShortsControls(
    transition: CommentsSheetTransition,
    playing: Boolean,
    muted: Boolean,
    ccOn: Boolean,
    onPlayPauseClick: () -> Unit,
    onMuteClick: () -> Unit,
    onCCClick: () -> Unit,
    onCommentsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacing = BeaconTheme.spacing
    val buttonStyle = PlayerButtonStyles.largeStyle
    // Mode 0 sets only translationY, taken from offsetY. Keying remember on transition means the
    // block is rebuilt only when a different transition object is passed.
    Column(
        modifier = modifier.graphicsLayer(remember(transition) { GraphicsLayerBlock(transition, 0) }),
        verticalArrangement = Arrangement.spacedBy(spacing.controlsSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PlayPauseButton(isPlaying = !playing, onClick = onPlayPauseClick, style = buttonStyle)

        MuteUnmuteButton(isMuted = muted, onMuteStateChanged = { onMuteClick() }, controlStyle = buttonStyle)

        // Comments button shown only below the threshold progress
        if (transition.progress < 0.6968085f) {
            CommentButton(
                onClick = onCommentsClick,
                buttonModifier = Modifier.graphicsLayer(remember(transition) { GraphicsLayerBlock(transition, 1) }),
                false,
                controlStyle = PlayerButtonStyles.largeStyle
            )
        }
    }
}
