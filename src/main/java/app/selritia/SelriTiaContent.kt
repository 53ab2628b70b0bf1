/*
 * Renders one live-update block whose content all arrives as parameters, with no state of its own.
 * Theme spacing and colors are read during composition and laid out in a single top-aligned
 * column. The same id is forwarded to SelriTiaEntries so that the entry tags share this block's
 * tag pattern.
 */
package app.selritia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import app.ui.component.EyeBrow
import app.ui.component.EyeBrowDefaults
import media.thumbnail.TopStoriesHeadline
import media.thumbnail.topStoriesMetadata

/**
 * Stacks eyebrow, headline, metadata and entries top to bottom. Every test tag embeds id, so id
 * "42" gives "selritia-headline-id-42"; two blogs on one screen need different ids. The eyebrow
 * default is read from resources during composition.
 */
@Composable
fun SelriTiaContent(
    id: String,
    headline: String,
    authors: List<String>,
    timestamp: String,
    entries: List<String>,
    modifier: Modifier = Modifier,
    eyebrow: String = stringResource(R.string.live_updates)
) {

    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // isLive is fixed to true, so this block always shows a live eyebrow whatever text is
        // passed. Its colors come from the theme, not from parameters.
        EyeBrow(
            text = eyebrow,
            textColor = colors.sheetDefault,
            backgroundColor = colors.highlightDefault,
            testTag = "selritia-eyebrow-id-$id",
            isLive = true,
            eyebrowStyle = EyeBrowDefaults.beacon()
        )

        // 2nd item
        Spacer(Modifier.height(spacing.medium))
        TopStoriesHeadline(
            headline = headline,
            testTag = "selritia-headline-id-$id"
        )

        // 3rd item
        Spacer(Modifier.height(spacing.medium))
        topStoriesMetadata(
            authors = authors,
            timestamp = timestamp,
            authorTestTag = "selritia-author-id-$id",
            timestampTestTag = "selritia-timestamp-id-$id"
        )

        // The gap before the entries uses large spacing, wider than the medium gaps between the
        // header items.
        Spacer(Modifier.height(spacing.large))


        // The caller's modifier applies only to the outer Column. The entries get their own
        // default modifier.
        SelriTiaEntries(
            id = id,
            entries = entries
        )

    }
}
