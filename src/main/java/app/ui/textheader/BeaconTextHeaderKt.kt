/*
 * Draws a full-width header row with a heading title and an optional pill-shaped trailing button
 * made of a label and a chevron icon. BeaconTextHeader lays out the row and hands its colors and
 * click handler to BeaconTextHeaderButton only when a handler is given. Spacing, colors, shapes
 * and text styles come from BeaconTheme, and the file-level JvmName makes Java callers see the
 * file class as TextHeaderKt.
 */
@file:JvmName("TextHeaderKt")

package app.ui.textheader

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

/**
 * onButtonClick has no default, so callers pass null explicitly to hide the button; buttonText is
 * still required then, but nothing shows it.
 */
@Composable
fun BeaconTextHeader(
    title: String,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = BeaconTheme.spacing.headerHorizontalPadding,
    titleColor: Color = BeaconTheme.colors.statusInfo,
    onButtonClick: (() -> Unit)?,
    buttonText: String,
    buttonBackgroundColor: Color = BeaconTheme.colors.hoverDefault,
    buttonContentColor: Color = BeaconTheme.colors.pressedDefault
) {
    // Padding comes before defaultMinSize, so the 40dp minimum applies inside the padding: with
    // 8dp vertical padding the row is at least 56dp tall.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = horizontalPadding,
                vertical = BeaconTheme.spacing.headerVerticalPadding
            )
            .defaultMinSize(minHeight = 40.dp)
            .testTag("beacon-text-header-id"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the title whatever width the button leaves, so a long title wraps to
        // two lines and then ellipsizes instead of pushing the button out; the heading semantics
        // mark it as a heading for accessibility services.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("beacon-text-header-title-id")
                .semantics { heading() },
            text = title,
            style = BeaconTheme.typography.headingXsBold,
            color = titleColor,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // The trailing button is only shown when a click handler is supplied
        if (onButtonClick != null) {
            BeaconTextHeaderButton(
                text = buttonText,
                onClick = onButtonClick,
                backgroundColor = buttonBackgroundColor,
                contentColor = buttonContentColor,
                modifier = Modifier
                    .testTag("beacon-text-header-button-id")
            )
        }
    }
}

/**
 * Java callers see this function as TextHeaderButton, while Kotlin callers use
 * BeaconTextHeaderButton.
 */
@Composable
@JvmName("TextHeaderButton")
fun BeaconTextHeaderButton(
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    modifier: Modifier
) {
    // Clip comes before background and clickable, so the fill and the press ripple follow the full
    // shape. Padding comes last, so the padding is part of the touch target and counts toward the
    // 40dp minimum height.
    val buttonModifier = modifier
        .defaultMinSize(minHeight = 40.dp)
        .clip(BeaconTheme.shapes.full)
        .background(backgroundColor)
        .clickable(role = Role.Button, onClick = onClick)
        .padding(horizontal = BeaconTheme.spacing.buttonHorizontalPadding)

    Row(
        modifier = buttonModifier,
        horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.buttonContentSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = BeaconTheme.typography.labelSmBold,
            color = contentColor
        )
        // With a null content description, screen readers announce only the label text.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_down),
            contentDescription = null,
            tint = contentColor
        )
    }
}
