/*
 * Renders one primary-styled and one secondary-styled design-system Button, stacked in a column at
 * the center of the available space.
 */
package minotro.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import designsystem.component.Button
import designsystem.component.ButtonStyle
import designsystem.icons.Spacing

/**
 * Shows the primary and secondary button styles centered in a full-size [Box].
 *
 * @see designsystem.component.Button
 * @see designsystem.component.ButtonStyle
 */
@Composable
fun ButtonComponents(modifier: Modifier = Modifier) {
    // The caller's modifier is not applied here, so this Box always fills its parent and centers
    // the column inside it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Buttons align to the column's start edge with a Spacing.componentGap gap between them,
        // while the column itself stays centered.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Spacing.componentGap),
            horizontalAlignment = Alignment.Start
        ) {
            // Both buttons get empty onClick lambdas, so clicking either one changes no state.
            Button(
                text = "PRIMARY BUTTON",
                onClick = { },
                style = ButtonStyle.Primary
            )

            Button(
                text = "SECONDARY BUTTON",
                onClick = { },
                style = ButtonStyle.Secondary
            )
        }
    }
}
