/*
 * Draws a tappable back control: a left arrow beside the localized back label, styled from the
 * theme and tagged for UI tests.
 */
package app.ui.button

import app.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Modifier order matters here. Clip comes before clickable so the press ripple follows the
    // theme shape, and padding comes after so the padded area is part of the touch target. Start
    // padding is left out so the arrow lines up with the caller's edge.
    Row(
        modifier = modifier
            .testTag(BACK_BUTTON_ID)
            .clip(BeaconTheme.shapes.base)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(
                top = BeaconTheme.spacing.compact,
                end = BeaconTheme.spacing.compact,
                bottom = BeaconTheme.spacing.compact,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.compact),
    ) {
        // The icon has no content description, since the label next to it already names the
        // action.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_left_2),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = BeaconTheme.colors.foreground,
        )
        Text(
            text = stringResource(R.string.back),
            color = BeaconTheme.colors.foreground,
            style = BeaconTheme.typography.headingXxsBoldSansSerif,
        )
    }
}

/**
 * Tests find the row by this tag.
 */
const val BACK_BUTTON_ID = "back-button-cta-id"
