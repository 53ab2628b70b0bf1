/*
 * Renders one metadata line for a podcast card: an audio icon, a dot separator and the date text,
 * all drawn in the theme's pressedAlt colour. Each element gets a test tag made by filling the id
 * into its own "%s" pattern, so tests can find the parts of a specific card.
 */
package ui.component.podcast

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.designsystem.theme.BeaconTheme
import app.common.util.CommonHelpers
import app.ui.article.testTagFormatted
import app.ui.component.DotIndicator

@Composable
fun PodcastMetadata(id: String, date: String, modifier: Modifier) {
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val metaColor = BeaconTheme.colors.pressedAlt

    // The row passes the caller's modifier, such as PodcastContent's top padding, to the tag
    // helper instead of a fresh Modifier.
    Row(
        modifier = CommonHelpers.formatTestTag(arrayOf<Any>(id), 1, "podcast-metadata-id-%s", modifier),
        horizontalArrangement = Arrangement.spacedBy(spacing.smallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_podcast),
            contentDescription = "podcast audio",
            modifier = testTagFormatted(arrayOf<Any>(id), 1, "podcast-icon-id-%s", Modifier),
            tint = metaColor
        )
        // The dot's horizontal itemSpacing padding adds to the row's smallSpacing gaps on both
        // sides.
        DotIndicator.renderDot(
            modifier = Modifier.padding(horizontal = spacing.itemSpacing),
            color = metaColor,
            size = spacing.verticalPadding
        )
        // The date string is shown exactly as the caller passes it.
        Text(
            text = date,
            modifier = testTagFormatted(arrayOf<Any>(id), 1, "podcast-date-id-%s", Modifier),
            color = metaColor,
            style = typography.labelSmMedium
        )
    }
}
