/*
 * A single control that swaps its icon and its spoken name on one flag, and takes the sizes and
 * colours of both the container and the icon from a PlayerControlStyle.
 */
package app.ui.playercontrols

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/**
 * Play or pause: [isPlaying] true shows the play icon (the action a tap performs), false the pause icon.
 */
@Composable
fun PlayPauseButton(
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isEnabled: Boolean = true,
    style: PlayerControlStyle = PlayerButtonStyles.largeStyle,
) {
    // The same flag picks the icon here and the description below, so the two always agree.
    val iconRes = if (isPlaying) style.playIconRes else style.pauseIconRes
    VideoButtonContainer(
        modifier = modifier.testTag("shorts-play-button-id").semantics(mergeDescendants = true) {
            role = Role.Button
            // The inner Icon has a null description and the semantics are merged, so a screen
            // reader hears only this name, with the Button role.
            contentDescription = if (isPlaying) "play button" else "pause button"
        },
        enabled = isEnabled,
        onClick = onClick,
        buttonSize = style.buttonSize,
        iconSize = style.iconSize,
        backgroundColor = style.backgroundColor,
        icon = {
            Icon(painter = painterResource(iconRes), contentDescription = null, tint = style.iconTint, modifier = Modifier.size(style.iconSize))
        },
    )
}
