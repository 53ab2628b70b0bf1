/*
 * Composables that render an event's detail section from a single SleDetail, holding no state of
 * their own. ShowDetails stacks ShowDateAndLocation, which shows the subtitle and an optional
 * register button, above ShowEventDetail. ShowEventDetail shows the about heading, the
 * description, one FeatureSpeaker row per featured speaker, and then EventSponsor. EventSponsor
 * hands the sponsor strings to GridSponsor, which uses each one as an image URL in a two-column
 * grid. Each element carries a test tag, and some tags embed data or indices, so changing the data
 * changes the tags that tests look up.
 */
@file:JvmName("ShowDetailsKt")

package sle.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconColorPalette
import app.sle.SleDetail
import app.sle.Speaker
import designsystem.component.Image
import com.eltevio.android.R

/**
 * Renders a heading with a medium gap below it, then the sponsor grid. The list goes to
 * GridSponsor unchanged, so an empty list still shows the heading, just with no rows under it.
 */
@Composable
fun EventSponsor(list: List<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("sle-show-details-event-sponsor-container-id")
            .padding(
                horizontal = 0.dp,
                vertical = BeaconTheme.spacing.large
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { ->
        Text(
            text = "Event Sponsors",
            modifier = Modifier
                .testTag("sle-show-details-event-sponsor-id")
                .fillMaxWidth()
                .semantics { heading() },
            color = BeaconTheme.colors.statusInfo,
            style = BeaconTheme.typography.sectionHeading
        )
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.medium))
        GridSponsor(list = list)
    }
}

/**
 * Draws one speaker as a row with a 64dp circle-clipped, cropped image followed by the name and
 * description. The gap after the row is controlled by isLast.
 */
@Composable
fun FeatureSpeaker(
    modifier: Modifier,
    speaker: Speaker,
    isLast: Boolean
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space = BeaconTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) { ->
        Image(
            imageUrl = "",
            contentDescription = null,
            modifier = Modifier
                .size(size = 64.dp)
                .clip(shape = CircleShape),
            scale = ContentScale.Crop
        )
        // Weight 1f gives this column all the width left after the 64dp image and the medium gap,
        // so long names or roles wrap instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { ->
            Text(
                text = speaker.name,
                modifier = Modifier
                    .testTag(tag = "sle-featured-speaker-name-%s".format(speaker.name))
                    .fillMaxWidth(),
                color = BeaconColorPalette.neutral,
                style = BeaconTheme.typography.speakerName
            )
            // Both tags are built from text content, so two speakers with the same description get
            // the same role tag.
            Text(
                text = speaker.description,
                modifier = Modifier
                    .testTag("sle-featured-speaker-role-%s".format(speaker.description))
                    .fillMaxWidth(),
                color = Color(0xFF555555),
                style = BeaconTheme.typography.speakerRole
            )
        }
    }
    // This Spacer is emitted into the caller's Column after the Row, not inside it.
    // ShowEventDetail arranges its children with no spacing, so this Spacer is the only gap
    // between speakers, and skipping it for the last speaker avoids a trailing gap before the
    // sponsors.
    if (!isLast) {
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.small))
    }
}

@Composable
fun GridSponsor(list: List<String>) {
    // Splits the sponsors into rows of at most two; for example, five sponsors give
    // [[a,b],[c,d],[e]]. The tags then use the row and column, so the third sponsor is tagged
    // "sle-event-sponsor-row-1-id-0".
    val chunked = list.chunked(2)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { ->
        chunked.forEachIndexed { rowIndex, value ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space = BeaconTheme.spacing.small),
                verticalAlignment = Alignment.Top
            ) { ->
                value.forEachIndexed { index, item ->
                    Image(
                        imageUrl = item,
                        contentDescription = item,
                        modifier = Modifier
                            .testTag("sle-event-sponsor-row-%s-id-%s".format(rowIndex, index))
                            .weight(weight = 1f)
                            .aspectRatio(ratio = 1.3333334f),
                        scale = ContentScale.Crop
                    )
                }
                // Fill the remaining cells of an incomplete row so images keep the same width
                if (value.size < 2) {
                    // chunked never produces an empty chunk, so diff can only be 1 here, which
                    // happens when the last row holds one image. That one weighted Spacer takes
                    // the second cell, so the lone image stays half the width instead of
                    // stretching across the row.
                    val diff = 2 - value.size
                    repeat(diff) {
                        Spacer(modifier = Modifier.weight(weight = 1f))
                    }
                }
            }
            // Added after every row including the last, so the grid always ends with a small gap.
            Spacer(modifier = Modifier.height(BeaconTheme.spacing.small))
        }
    }
}

/**
 * Shows the subtitle and, when registration is enabled, a full-width register button that calls
 * onClick.
 */
@Composable
fun ShowDateAndLocation(detail: SleDetail, onClick: () -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = BeaconTheme.spacing.large
            ),
        verticalArrangement = Arrangement.spacedBy(space = BeaconTheme.spacing.large),
        horizontalAlignment = Alignment.Start
    ) { ->
        Text(
            text = detail.subtitle,
            modifier = Modifier.testTag("sle-show-details-date-location-id"),
            color = BeaconTheme.colors.disabledAlt,
            style = BeaconTheme.typography.bodyText
        )
        // Without registration the column holds only the subtitle, and spacedBy adds no gap after
        // a single child.
        if (detail.showRegistration) {
            // Each field of ButtonColors is set explicitly. The disabled colours are Unspecified,
            // but the button is never disabled here because enabled keeps its default of true.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .testTag("sle-show-details-button-id")
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 40.dp),
                shape = BeaconTheme.shapes.button,
                colors = ButtonColors(
                    containerColor = BeaconTheme.colors.menuAlt,
                    contentColor = BeaconTheme.colors.linkDefault,
                    disabledContainerColor = Color.Unspecified,
                    disabledContentColor = Color.Unspecified
                ),
                border = null,
                contentPadding = PaddingValues(
                    horizontal = BeaconTheme.spacing.xsmall,
                    vertical = 0.dp
                ),
                interactionSource = null,
                content = { Text(stringResource(R.string.button_register)) }
            )
        }
    }
}

/**
 * Page-level wrapper. The background is applied before the padding, so the highlight colour also
 * fills the horizontal page padding area.
 */
@Composable
fun ShowDetails(detail: SleDetail) {
    Column(
        modifier = Modifier
            .background(color = BeaconTheme.colors.highlightAlt)
            .fillMaxWidth()
            .padding(
                horizontal = BeaconTheme.spacing.pagePadding,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { ->
        ShowDateAndLocation(detail = detail)
        // This block comes after the date and location block, and both add their own large
        // vertical padding, so there is a double large gap between them.
        ShowEventDetail(detail = detail)
    }
}

/**
 * Lays out, top to bottom, the about heading, the description, the featured-speaker label, one row
 * per speaker, and the sponsors, with explicit Spacers as the only gaps.
 */
@Composable
fun ShowEventDetail(detail: SleDetail) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = BeaconTheme.spacing.large
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { ->
        Text(
            text = stringResource(R.string.sleb_show_details_about_title),
            modifier = Modifier
                .testTag("sle-show-details-about-title-id")
                .fillMaxWidth()
                .semantics { heading() },
            color = BeaconTheme.colors.statusInfo,
            style = BeaconTheme.typography.sectionHeading
        )
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.medium))
        Text(
            text = detail.description,
            modifier = Modifier
                .testTag("sle-show-details-description-id")
                .fillMaxWidth(),
            color = BeaconTheme.colors.disabledAlt,
            style = BeaconTheme.typography.bodyText
        )
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.xsmall))
        Text(
            text = stringResource(R.string.sleb_show_details_featured_speaker),
            modifier = Modifier
                .testTag("sle-show-details-featured-speaker-id")
                .fillMaxWidth(),
            color = BeaconTheme.colors.disabledAlt,
            style = BeaconTheme.typography.subheading
        )
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.medium))
        val featureSpeakers = detail.featureSpeakers
        // An empty speaker list renders no rows, but the label above still shows. The as Speaker
        // cast throws ClassCastException at composition if an element is not a Speaker.
        featureSpeakers.forEachIndexed { index, item ->
            FeatureSpeaker(
                modifier = Modifier.testTag("sle-show-details-featured-speaker-container-id-%s".format(index)),
                speaker = item as Speaker,
                isLast = index == featureSpeakers.lastIndex
            )
        }
        // Because of type erasure, this cast checks only that the value is a List. A non-String
        // element would fail later, when GridSponsor passes it on as an image URL.
        EventSponsor(list = detail.eventSponsors as List<String>)
    }
}
