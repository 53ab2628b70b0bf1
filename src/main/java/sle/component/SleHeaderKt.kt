/*
 * Draws a top app bar with an empty title and a single close action that calls onClose, styled
 * with the theme's header colors.
 */
package sle.component

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.designsystem.theme.BeaconTheme
import feature.buttons.CloseButton

@Composable
internal fun SleHeader(onClose: () -> Unit) {
    // The default app bar insets get an extra right inset equal to the theme's horizontal padding,
    // pushing the close button further in from the right edge.
    val insets =
        TopAppBarDefaults.windowInsets.add(WindowInsets(right = BeaconTheme.spacing.horizontalPadding))

    TopAppBar(
        title = {},
        windowInsets = insets,
        actions = { CloseButton({ onClose() }) },
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = BeaconTheme.colors.headerBackground,
                actionIconContentColor = BeaconTheme.colors.iconPrimary,
            ),
    )
}
