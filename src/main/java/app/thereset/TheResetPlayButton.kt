/*
 * Draws a fixed-size square button clipped to the theme's md shape and filled with the
 * placeholder-alt color. A play icon, tinted with the dialog-default color, sits at its center. A
 * tap runs the caller's onClick, shows a bounded ripple and exposes the Button role.
 */
package app.thereset

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

/**
 * Play button for The Reset section.
 * Displays figma_play icon on placeholderAlt background.
 */
@Composable
fun TheResetPlayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val shapes = BeaconTheme.shape
    val colors = BeaconTheme.colors
    // Remembered so the same interaction source survives recomposition, and the ripple keeps
    // tracking press state.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier comes first, so any padding it passes sits outside the 56dp box.
    // Clipping before the background and clickable keeps both the fill and the ripple inside the
    // md shape.
    Box(
        modifier = modifier
            .size(buttonSize)
            .clip(shapes.md)
            .background(colors.getPlaceholderAlt())
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                role = Role.Button,
                onClick = onClick,
            )
            .testTag(TEST_TAG_PLAY_BUTTON),
        contentAlignment = Alignment.Center,
    ) {
        // This description is the button's spoken label.
        Icon(
            painter = painterResource(R.drawable.figma_play),
            contentDescription = "Play The Reset",
            tint = colors.getDialogDefault(),
        )
    }
}

const val TEST_TAG_PLAY_BUTTON: String = "the-reset-play-button"
/**
 * Tag that TheResetComponent places on the whole media panel.
 */
const val TEST_TAG_SECTION: String = "the-reset-section"

/**
 * Applies to both the width and the height of the button.
 */
private val buttonSize: Dp = 56.dp
