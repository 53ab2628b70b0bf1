/*
 * Provides the header catalogue page with zeroed header insets, plus small helpers for an icon
 * button and a padded section label.
 */
@file:JvmName("HeaderComponents")

package minotro.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import account.forgotpassword.ComposeSlot
import app.carousel.SwitchingComposableLambda
import app.designsystem.theme.BeaconTheme
import app.ui.header2.LocalHeaderStyle

@Composable
internal fun HeaderComponents(
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing
    // Supplies all-zero WindowInsets as LocalHeaderStyle to everything inside, so any composable
    // here that reads it sees zero insets.
    CompositionLocalProvider(
        LocalHeaderStyle provides WindowInsets(0, 0, 0, 0),
    ) {
        SwitchingComposableLambda(modifier, spacing)
    }
}

@Composable
internal fun CatalogIcon(
    emoji: String,
    icon: Int,
) {
    IconButton(
        onClick = {},
    ) {
        // ComposeSlot takes the icon id first and then the emoji, the reverse of this function's
        // parameter order.
        ComposeSlot(icon, emoji)
    }
}

@Composable
internal fun SectionLabel(text: String) {
    // Padding is horizontal only, using the theme's medium spacing.
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    Text(
        text = text,
        modifier = Modifier.padding(
            horizontal = spacing.medium,
        ),
        style = typography.bodyLgBoldSansSerif,
    )
}
