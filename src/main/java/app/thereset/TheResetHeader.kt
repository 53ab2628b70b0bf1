/*
 * Draws a full-width row holding the section title, in the brand tertiary color and the small bold
 * heading style, followed by an up-right arrow icon, with both centered vertically. Spacing,
 * typography and colors come from the BeaconTheme composition locals.
 */
package app.thereset

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.designsystem.theme.BeaconTheme

@Composable
fun TheResetHeader(modifier: Modifier = Modifier) {
    val spacing = BeaconTheme.LocalSpacing.current
    val typography = BeaconTheme.LocalTypography.current
    val colors = BeaconTheme.LocalColors.current
    // The test tag comes before the vertical padding, so the tagged bounds include that padding.
    // The empty clearAndSetSemantics block removes the title and the icon from the accessibility
    // tree.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag(TEST_TAG_HEADER)
            .padding(vertical = spacing.small)
            .clearAndSetSemantics { },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.player_the_reset_title),
            color = colors.getBrandTertiary(),
            style = typography.headingSmBoldSansSerif,
        )
        // Puts a small gap between the title and the arrow.
        Spacer(modifier = Modifier.width(spacing.small))
        // The arrow is decorative, so it has no content description.
        Image(
            painter = painterResource(R.drawable.figma_ic_arrow_up_right),
            contentDescription = null,
        )
    }
}

/**
 * Tag placed on the header row, for UI tests.
 */
const val TEST_TAG_HEADER: String = "the-reset-header"
