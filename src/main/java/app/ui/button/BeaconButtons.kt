/*
 * Defines three button variants that differ only in the colors and border they pass to the shared
 * BeaconButton. Text, click handler and modifier are forwarded unchanged. Primary and tertiary
 * pass no border, while secondary draws a thin outline.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.designsystem.theme.BeaconTheme

@Composable
fun BeaconPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) = BeaconButton(
    text = text,
    onClick = onClick,
    backgroundColor = BeaconTheme.colors.menuAlt,
    textColor = BeaconTheme.colors.linkDefault,
    border = null,
    modifier = modifier,
)

@Composable
fun BeaconSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = with(BeaconTheme) {
    // Inside with(BeaconTheme), colors and borders resolve to the theme's members, so the outline
    // width comes from the theme's thin border token.
    BeaconButton(
        text = text,
        onClick = onClick,
        backgroundColor = colors.accentColor,
        textColor = colors.accentTextColor,
        border = BorderStroke(borders.thin, BeaconTheme.colors.iconDefault),
        modifier = modifier
    )
}

/**
 * The transparent background lets whatever is drawn behind this button show through, and with no
 * border only the text marks it.
 */
@Composable
fun BeaconTertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = BeaconButton(
    text = text,
    onClick = onClick,
    backgroundColor = Color.Transparent,
    // Text color always comes from the dark color scheme, not the current theme.
    textColor = BeaconTheme.darkTheme.cardDefault,
    border = null,
    modifier = modifier
)
