/*
 * Draws a horizontal pair: the localized explore label followed by a right-arrow icon, centered
 * vertically and separated by the theme's row gap. Both colors default to theme colors. The row
 * itself sets no click handler, so any clicking or sizing a caller needs goes on it through
 * modifier.
 */
package app.ui.button

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme

@Composable
@JvmName("ExploreButton")
fun ExploreButton(
    modifier: Modifier = Modifier,
    textColor: Color = BeaconTheme.colors.cardDefault,
    iconColor: Color = BeaconTheme.colors.rowAlt,
) = with(BeaconTheme) {
    with(BeaconTheme) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.rowGap)
        ) {
            Text(
                text = stringResource(R.string.explore),
                color = textColor,
                style = typography.labelSmBold
            )
            // A null contentDescription keeps the icon out of accessibility announcements, so the
            // Text alone describes the control.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = iconColor
            )
        }
    }
}
