package app.ui.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.designsystem.theme.BeaconTheme

/**
 * Page-header composable. Renders a centered title in
 * `headingLgBoldSansSerif` (color = `headingColor`) with an optional
 * centered subtitle in `bodyMdMediumSansSerif` (color = `bodyColor`).
 */
@Composable
fun BeaconHeader(
    title: String,
    modifier: Modifier = Modifier,
    titleTestTag: String,
    subtitle: String? = null,
    subtitleTestTag: String? = null,
) {
    // Theme values are read once per composition and shared by both Text calls and the spacer
    // below.
    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors
    val typography = BeaconTheme.typography
    // The header stacks centered text. The caller's `modifier` is
    // applied first, followed by `fillMaxWidth()`.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // `testTag` is applied on the Text itself so the tag sits on the
        // text-bearing semantics node.
        Text(
            text = title,
            modifier = Modifier.testTag(titleTestTag),
            color = colors.headingColor,
            textAlign = TextAlign.Center,
            style = typography.headingLgBoldSansSerif,
        )
        // A null, empty or whitespace-only subtitle renders nothing, not even the spacer, so the
        // title then has no trailing gap.
        if (subtitle != null && !subtitle.isBlank()) {
            // The section gap exists only between title and subtitle and is skipped together with
            // the subtitle.
            Spacer(modifier = Modifier.height(spacing.sectionGap))
            // `fillMaxWidth()` makes the subtitle span the Column width
            // so `TextAlign.Center` has a visible effect.
            //
            // `subtitleTestTag` is optional: the tag is applied only when
            // it is not null or blank; otherwise the modifier collapses
            // to a no-op.
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        when {
                            // A blank tag is handled like null, so no empty tag ever reaches the
                            // semantics tree.
                            subtitleTestTag != null && !subtitleTestTag.isBlank() -> Modifier.testTag(subtitleTestTag)
                            else -> Modifier
                        },
                    ),
                color = colors.bodyColor,
                textAlign = TextAlign.Center,
                style = typography.bodyMdMediumSansSerif,
            )
        }
    }
}
