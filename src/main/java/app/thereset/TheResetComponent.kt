package app.thereset

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme
import app.playersheet.BeaconMediaPanel

/**
 * Standalone "The Reset" section.
 * Media panel with the section header, a play button overlay and the player content.
 */
@Composable
fun TheResetComponent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    playerContent: @Composable () -> Unit,
) {
    val colors = BeaconTheme.colors
    val spacing = BeaconTheme.spacing
    // The section test tag goes on the caller's modifier so tests find the whole panel, and the
    // play button overlay is inset by spacing.small inside it.
    BeaconMediaPanel(
        modifier = modifier.testTag(TEST_TAG_SECTION),
        placeholderColor = colors.getPlaceholderAlt(),
        header = { TheResetHeader() },
        overlay = { TheResetPlayButton(modifier = Modifier.padding(spacing.small), onClick = onClick) },
        playerContent = playerContent,
    )
}
