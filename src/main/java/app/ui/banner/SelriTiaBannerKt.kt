/*
 * Draws a full-width banner row with a ringed dot, a headline with a date caption, and a button
 * that calls the caller's onClick. SelriTiaBanner places these in a Row inside a padded, coloured
 * Box. MainContent takes up the width the other children leave, so the button keeps its natural
 * size. The headline and timestamp are fixed literals, not parameters. Colours, spacing and type
 * all come from BeaconTheme, and test tags mark the banner and its button.
 */
@file:JvmName("SelriTiaBannerKt")

package app.ui.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.designsystem.theme.BeaconTheme
import app.ui.button.SectionButton
import app.ui.component.DotIndicator
import app.ui.util2.formatDate

@Composable
fun SelriTiaBanner(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The Box padding adds to the Row's own vertical padding, so the top and bottom each get large
    // spacing twice.
    Box(
        modifier =
            modifier
                .testTag("selritia-banner-id")
                .fillMaxWidth()
                .background(BeaconTheme.colors.bannerBackground)
                .padding(BeaconTheme.spacing.large),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = BeaconTheme.spacing.large),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Aligned to the Row's top, so beside a two-line headline the dot sits near the first
            // line instead of the middle.
            RedDotIndicator(modifier = Modifier.align(Alignment.Top))
            Spacer(Modifier.width(BeaconTheme.spacing.medium))
            // weight(1f) gives this column whatever width the dot, spacers and button leave, so a
            // long headline wraps instead of pushing the button off screen; CenterVertically
            // overrides the Row's Top alignment for this child only.
            MainContent(modifier = Modifier.weight(1f).align(Alignment.CenterVertically))
            Spacer(Modifier.width(BeaconTheme.spacing.large))
            // The label comes from a string resource, and taps go straight to the banner's
            // onClick, which does nothing by default.
            SectionButton(
                label = stringResource(R.string.see_live_coverage),
                onClick = onClick,
                contentColor = BeaconTheme.colors.onAccent,
                backgroundColor = BeaconTheme.colors.accent,
                modifier = Modifier.testTag("selritia-banner-button-id").align(Alignment.CenterVertically),
            )
        }
    }
}

@Composable
fun MainContent(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.extraSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        // The headline is capped at two lines, and any longer text ends in an ellipsis.
        Text(
            text =
                "Trump says Iran isn’t budging on nuclear weapons. " +
                    "But Iran’s foreign minister disagrees.",
            color = BeaconTheme.colors.primaryText,
            style = BeaconTheme.typography.headline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // A fixed ISO-8601 UTC timestamp goes through formatDate with its flag set to false, and
        // the result is kept to one line.
        Text(
            text = formatDate("2026-03-10T21:06:04Z", false),
            color = BeaconTheme.colors.accent,
            style = BeaconTheme.typography.caption,
            maxLines = 1,
        )
    }
}

@Composable
fun RedDotIndicator(modifier: Modifier) {
    // A 16dp box with a 20%-alpha accent border forms a faint ring, and the 4dp solid accent dot
    // is centred inside it.
    Box(
        modifier =
            modifier
                .size(16.dp)
                .border(
                    width = BeaconTheme.borders.thin,
                    shape = CircleShape,
                    color = BeaconTheme.colors.accent.copy(alpha = 0.2f),
                ),
        contentAlignment = Alignment.Center,
    ) {
        DotIndicator(color = BeaconTheme.colors.accent, size = 4.dp)
    }
}
