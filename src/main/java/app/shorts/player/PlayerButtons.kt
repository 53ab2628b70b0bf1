/*
 * Stacks a play/pause button above a mute toggle, aligned to the start edge with small spacing
 * between them. The play/pause button's look and enabled flag come from Media3's remembered button
 * state for the given player. Taps go to the caller's callbacks rather than acting on the player
 * here. The caller owns the mute flag and updates it through the callback.
 */
package app.shorts.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.rememberPlayPauseButtonState
import app.ui.playercontrols.MuteUnmuteButton
import app.ui.playercontrols.PlayPauseButton
import designsystem.icons.Spacing

@Composable
fun PlayerButtons(
    player: Player,
    onPlayRequested: () -> Unit,
    onPauseRequested: () -> Unit,
    isMuted: Boolean,
    onMuteStateChanged: (Boolean) -> Unit,
    closedCaptionsEnabled: Boolean,
    onCCStateChanged: (Boolean) -> Unit,
    modifier: Modifier
) {
    // The state is remembered for this player and follows its events, so the button recomposes
    // when playback changes.
    val playerButtonsState = rememberPlayPauseButtonState(player)

    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        PlayPauseButton(
            isPlaying = playerButtonsState.showPlay,
            onClick = {
                if (playerButtonsState.showPlay) onPlayRequested() else onPauseRequested()
            },
            isEnabled = playerButtonsState.isEnabled
        )

        MuteUnmuteButton(
            isMuted = isMuted,
            onMuteStateChanged = onMuteStateChanged,
        )
    }
}
