/*
 * Renders a titled grid of topic cards, two per row, and reports which topic was tapped.
 * ExploreSectionsComponent reads theme spacing, typography and colors, splits the topics into
 * pairs and places one ExploreSectionCard per topic with equal weight. Each card stacks an image,
 * a scrim, its title and a button, and forwards its click through onTopicClick with its own topic.
 */
package app.layout

import app.R
import app.topic.Topic
import app.cache.BeaconTheme
import app.cache.ValueUtils
import app.ui.button.ExploreButton
import app.ui.util2.AppUiUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import designsystem.component.Image
import designsystem.icons.BrushesKt

@Composable
fun ExploreSectionsComponent(
    sections: List<Topic>,
    modifier: Modifier,
    onTopicClick: (Topic) -> Unit = {}
) {
    val spacing = BeaconTheme.spacing; val typography = BeaconTheme.typography; val colors = BeaconTheme.colors
    val windowInfo = AppUiUtils.rememberWindowInfo()
    // The layout spec is resolved per device type; its result is not used here.
    when (windowInfo.deviceType) {
        app.designsystem.layout.DeviceType.MOBILE -> { ValueUtils.createExploreSectionsSpec() }
        else -> { ValueUtils.createExploreSectionsSpec() }
    }
    // The outer column stacks the header text above the card grid, and both share the same
    // horizontal padding from the theme.
    Column(modifier.fillMaxWidth().testTag("beacon-explore-sections-id"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // header
        Text(
            text = stringResource(R.string.featured_sections_title),
            modifier = Modifier.padding(horizontal = spacing.horizontalPadding).testTag("beacon-explore-sections-title-id").semantics { this.contentDescription = "explore_sections_title_beacon" },
            style = typography.headingSmBoldSansSerif,
            color = colors.statusInfo
        )
        // cards
        Column(modifier = Modifier.fillMaxWidth().padding(start = spacing.horizontalPadding, end = spacing.horizontalPadding, top = spacing.verticalPadding), verticalArrangement = Arrangement.spacedBy(spacing.gap), horizontalAlignment = Alignment.Start) {
            // chunked(2) keeps the topics in order in lists of at most two; an empty list yields
            // no rows, so only the header shows.
            val rows = sections.chunked(2)
            rows.forEach { rowTopics ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing.gap), verticalAlignment = Alignment.Top) {
                    // Each card gets weight 1f, so the cards in a row share the width left after
                    // the gap equally.
                    rowTopics.forEach { topic ->
                        ExploreSectionCard(topic = topic, onClick = { onTopicClick(topic) }, modifier = Modifier.weight(1f))
                    }
                    // Fill the rest of an incomplete row with empty cells
                    val remainder = 2 - rowTopics.size
                    // For five sections the rows hold 2, 2 and 1 topics; the last row gets one
                    // weighted empty Box, so its single card keeps half the width instead of
                    // stretching across the row.
                    remainder.let { r -> repeat(r) { Box(Modifier.weight(1f)) } }
                }
            }
        }
    }
}

@Composable
fun ExploreSectionCard(
    topic: Topic,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val spacing = BeaconTheme.spacing; val typography = BeaconTheme.typography; val colors = BeaconTheme.colors; val shapes = BeaconTheme.shapes
    // Children draw in order, so the image sits at the back, the scrim over it and the text column
    // on top; the 4:3 ratio sets the height from the weighted width, clicks show no indication,
    // and mergeDescendants makes the whole card one accessibility node.
    Box(
        modifier = modifier.aspectRatio(4f / 3f).clip(shapes.card)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .testTag("beacon-explore-sections-card-id-" + topic.id)
            .semantics(mergeDescendants = true) {},
        contentAlignment = Alignment.TopStart
    ) {
        // Crop fills the card's bounds and cuts off any overflow, and the topic title serves as
        // the image's content description.
        Image(
            url = topic.imageUrl ?: "",
            contentDescription = topic.title,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // scrim over the image so the title stays readable
        Box(Modifier.matchParentSize().background(BrushesKt.scrimGradient))
        // The column is placed at the bottom-start corner, so the title and button sit over the
        // lower part of the scrim.
        Column(Modifier.align(Alignment.BottomStart).padding(spacing.gap), verticalArrangement = Arrangement.spacedBy(spacing.gap), horizontalAlignment = Alignment.Start) {
            // Long titles stop at two lines and end with an ellipsis, so the button below them
            // stays inside the card.
            Text(
                text = topic.title,
                color = colors.textInverse,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.cardTitle
            )
            ExploreButton()
        }
    }
}
