/*
 * Draws an explore-more section: a titled header above a row holding a narrow colored strip, one
 * image and a column of tappable topic rows. ExploreMoreComponent reads a layout spec and passes
 * its image width and row height to ExploreMoreContent. That function sizes the image to the
 * combined height of all rows, so the two columns end level. Each TopicItem hands its own topic
 * back through the shared onClick callback.
 */
@file:JvmName("ExploreMoreComponentKt")

package app.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme
import app.topic.Topic
import app.ui.compose4.BeaconSectionHeader
import designsystem.component.Image

/**
 * formCallbacks goes only to the header, while onClick goes to the rows; its default does nothing,
 * so rows ignore taps unless a handler is supplied.
 */
@Composable
fun ExploreMoreComponent(
    list: List<Topic>,
    modifier: Modifier = Modifier,
    color: Color = BeaconColors.SectionBackground,
    formCallbacks: () -> Unit,
    onClick : (Topic) -> Unit = {}
) {
    // Layout spec depends on the current device type
    val spec = getExploreMoreLayoutSpec()
    val beaconSpacing = BeaconTheme.spacing
    Column(
        modifier = modifier
            .testTag("explore-more-section-id")
            .background(color)
    ) {
        BeaconSectionHeader(
            title = stringResource(R.string.explore_more),
            modifier = Modifier.padding(vertical = beaconSpacing.md),
            color = BeaconTheme.colors.onSurface,
            formCallbacks = formCallbacks
        )
        // Arguments are positional, so the width and height must keep this order to match
        // ExploreMoreContent's parameters.
        ExploreMoreContent(spec.imageBlockWidth, spec.topicHeight, list , onClick)
    }
}

@Composable
fun ExploreMoreContent( imageBlockWidth: Dp, topicHeight: Dp, list: List<Topic> , onClick : (Topic) -> Unit) {
    val beaconSpacing = BeaconTheme.spacing
    // Despite the name this is a height: topicHeight times the topic count, e.g. 3 topics at 56dp
    // give 168dp. An empty list gives 0dp, so the image collapses.
    val columnWidth = topicHeight * list.size

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Gradient Block (align to top of the Row)
        Box(
            modifier = Modifier
                .height(topicHeight)
                .width(beaconSpacing.md)
                .background(BeaconColors.SectionBackground)
        )

        // Image Block (align to top of the Row)
        Image(
            url = "https://images.pexels.com/photos/10376201/pexels-photo-10376201.jpeg",
            contentDescription = null,
            modifier =  Modifier.width(imageBlockWidth).height(columnWidth),
            alignment = Alignment.TopCenter
        )

        // List Block (align individual topic cells, but start from the top)
        Column(
            verticalArrangement = Arrangement.Top,  // Ensure topics start from the top
            horizontalAlignment = Alignment.Start
        ) {
            // The index is unused; each row gets a test tag built from its topic id, e.g. id 7
            // gives explore-more-topic-id-7, so repeated ids repeat tags.
            list.forEachIndexed { _, topic ->
                TopicItem(topic, topicHeight, onClick = onClick, Modifier.testTag("explore-more-topic-id-%s".format(topic.id)))
            }
        }
    }
}

/**
 * clickable comes before padding, so the padded area also responds to taps.
 */
@Composable
fun TopicItem(topic: Topic, height: Dp, onClick : (Topic) -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier
            .height(height)
            .clickable { onClick(topic)}
            .padding(
                start = BeaconTheme.spacing.xxl, top = 0.dp,
                end = BeaconTheme.spacing.md, bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all width left after the chevron, keeping the icon at the
        // row's end; long names cut off with an ellipsis after two lines.
        Text(
            text = topic.name,
            modifier = Modifier.weight(1f),
            color = BeaconTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = BeaconTheme.typography.bodySmBold
        )
        // The chevron has no content description, so it is left out of accessibility labels.
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(R.drawable.navigation_chevron_right),
            contentDescription = null,
            tint =  BeaconTheme.colors.iconActive
        )
    }
}
