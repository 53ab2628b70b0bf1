/*
 * Shows one button for the audio mute state: isMuted picks both the icon and the accessibility
 * label, and a click only reports the opposite value to the caller. The parent owns the state and
 * must pass the new value back for the button to change.
 */
package app.ui.playercontrols

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Toggles audio output state.
 */
@Composable
fun MuteUnmuteButton(
    isMuted: Boolean,
    onMuteStateChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    controlStyle: PlayerControlStyle = PlayerButtonStyles.largeStyle,
) {
    // Muted shows muteIconRes and unmuted shows unmuteIconRes, so the icon follows the current
    // state.
    val iconRes = if (isMuted) controlStyle.muteIconRes else controlStyle.unmuteIconRes
    val buttonModifier = modifier
        .testTag("shorts-mute-button-id")
        .semantics(mergeDescendants = true) {
            // The label names the action a tap performs: when muted it uses the unmute
            // description, and the mute description otherwise.
            this.contentDescription = if (isMuted) CONTENT_DESCRIPTION_UNMUTE else CONTENT_DESCRIPTION_MUTE
        }

    // The click sends !isMuted, so a muted button reports false and an unmuted one reports true.
    VideoButtonContainer(
        modifier = buttonModifier,
        enabled = enabled,
        onClick = { onMuteStateChanged(!isMuted) },
        buttonSize = controlStyle.buttonSize,
        iconSize = controlStyle.iconSize,
        backgroundColor = controlStyle.backgroundColor,
        icon = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = controlStyle.iconTint,
                modifier = Modifier.size(controlStyle.iconSize),
            )
        },
    )
}
