/*
 * Draws a small label badge: a box of fixed theme height, filled with a themed background in the
 * small theme shape, with the text centred and padded inside. Both colours default to theme
 * values, so callers need to pass only a modifier and the text.
 */
package app.discussion.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.designsystem.theme.BeaconTheme

@Composable
fun Badge(
    modifier: Modifier,
    text: String,
    backgroundColor: Color = BeaconTheme.colors.hoverAlt,
    contentColor: Color = BeaconTheme.colors.brandPrimary
) {
    val badgeHeight = BeaconTheme.spacing.badgeHeight
    // The caller's modifier comes first in the chain, so any padding or size it sets is applied
    // outside the fixed height and background added here.
    val defaultModifier: Modifier = modifier
        .semantics(mergeDescendants = true) {
            this.role = Role.Image
        }
        .height(badgeHeight)
        .background(backgroundColor, BeaconTheme.shapes.small)

    Box(modifier = defaultModifier, contentAlignment = Alignment.Center) {
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    horizontal = BeaconTheme.spacing.xSmall,
                    vertical = BeaconTheme.spacing.xxSmall
                ),
            color = contentColor,
            style = BeaconTheme.typography.labelSmall
        )
    }
}
