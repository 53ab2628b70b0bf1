/*
 * Draws a row with an optional arrow icon followed by a text label, taking spacing, icon tint and
 * typography from BeaconTheme. The constructor fixes the text colour, the label and whether the
 * icon appears, and invoke lays these out each time it is called as a composable.
 */
package designsystem.component

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.designsystem.theme.BeaconTheme

class PrimaryActionButton(private val textColor: Color, private val label: String, private val showIcon: Boolean) {

    @Composable
    operator fun invoke(p1: RowScope, p2: Composer, p3: Int) {
            // Centring vertically keeps the icon aligned with the label's text, and Start
            // arrangement places the icon before the label.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                if (showIcon) {
                    // The content description is null because the icon is decorative and the label
                    // beside it carries the meaning.
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = BeaconTheme.spacing.iconEndSpacing)
                            .size(BeaconTheme.spacing.iconSize),
                        tint = BeaconTheme.colors.iconTint
                    )
                }

                // Only the font size is overridden to 16sp; every other attribute of the theme
                // style is kept by copy.
                Text(
                    text = label,
                    modifier = Modifier.padding(
                        vertical = BeaconTheme.spacing.vertical
                    ),
                    style = BeaconTheme.typography.bodySmBoldSansSerif.copy(
                        fontSize = 16.sp
                    ),
                    color = textColor
                )
            }
        }
}
