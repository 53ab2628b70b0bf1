package app.ui.compose3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.model.video.Video2
import app.ui.button.JoinConversationButton
import ralvalix.VideoPlaylistItemHeader
import app.ui.util2.formatDate
import designsystem.component.Image

/**
 * Fixed height of the BeaconVodHeader row; its title is held to one line so that it fits inside
 * this height.
 */
val HeaderHeight = 64.dp

/**
 * Shows the title clipped to maxLines (three unless the caller says otherwise), with an ellipsis.
 * Below it comes an optional subtitle, which has no line limit.
 */
@Composable
fun BeaconVodClipTitleBlock(title: String, subtitle: String?, modifier: Modifier = Modifier, maxLines: Int = 3) {
    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors
    val typography = BeaconTheme.typography
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier.testTag("beacon-vod-clip-title-id"),
            color = colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = typography.titleMedium,
        )
        // A null, empty or whitespace-only subtitle is skipped entirely, so its top padding is not
        // added either.
        if (!subtitle.isNullOrBlank()) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = spacing.small).testTag("beacon-vod-clip-subtitle-id"),
                color = colors.textSecondary,
                style = typography.bodySmall,
            )
        }
    }
}

/**
 * The label is a formatted string filled with commentCount. The gated flag is passed to the button
 * for its look, and it also picks the callback at tap time: with isCommentsGated true a tap calls
 * onGatedCommentsClick, otherwise onOpenCommentsClick.
 */
@Composable
fun BeaconVodCommentsButton(state: BeaconVodUiState, onOpenCommentsClick: () -> Unit, onGatedCommentsClick: () -> Unit, modifier: Modifier) {
    val colors = BeaconTheme.colors
    JoinConversationButton(
        modifier.testTag("beacon-vod-comments-button-id"),
        stringResource(app.R.string.conversation_comments_count, state.commentCount),
        state.isCommentsGated,
        colors.hoverDefault,
        colors.pressedDefault,
        onClick = {
            if (state.isCommentsGated) onGatedCommentsClick() else onOpenCommentsClick()
        },
    )
}

@Composable
fun BeaconVodEpisodeDescriptionBlock(title: String, description: String?, modifier: Modifier = Modifier) {
    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors
    val typography = BeaconTheme.typography
    // The expanded flag is keyed on title. Showing a different title resets the block to
    // collapsed, while recompositions with the same title keep the current state.
    var expanded by remember(title) { mutableStateOf(false) }
    // Tapping the block collapses the description again once it is expanded
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = expanded,
                onClick = { expanded = false },
            ),
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag("beacon-vod-episode-title-id"),
            color = colors.textPrimary,
            style = typography.titleMedium,
        )
        // With a null or blank description only the title is drawn. Neither the text nor the
        // expand link appears.
        if (!description.isNullOrBlank()) {
            Text(
                text = description,
                modifier = Modifier.padding(top = spacing.extraSmall).testTag("beacon-vod-episode-description-id"),
                color = colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded) Int.MAX_VALUE else 2,
                style = typography.BodyMedium,
            )
            // The link is shown whenever the block is collapsed and a description exists. It does
            // not check whether the text really runs past two lines.
            if (!expanded) {
                Text(
                    text = stringResource(2131951801),
                    modifier = Modifier
                        .padding(top = spacing.extraSmall)
                        .testTag("beacon-vod-read-more-id")
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { expanded = true },
                        ),
                    color = colors.textLink,
                    style = typography.labelLink,
                )
            }
        }
    }
}

/**
 * A fixed-height bar with the title on the left and a close button on the right. Tapping the
 * button only invokes onCloseClick.
 */
@Composable
fun BeaconVodHeader(
    title: String,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = BeaconTheme.colors.headerBackground,
) {
    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors
    val typography = BeaconTheme.typography
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(HeaderHeight)
            .background(backgroundColor)
            .padding(horizontal = spacing.large)
            .testTag("beacon-vod-header-id"),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f).testTag("beacon-vod-header-title-id"),
            color = colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.titleLarge,
        )
        IconButton(onClick = onCloseClick, modifier = Modifier.testTag("beacon-vod-close-button-id")) {
            Icon(Icons.Filled.Close, contentDescription = null, tint = colors.textPrimary)
        }
    }
}

/**
 * Draws the image at url in a 16:9 box that is as wide as the parent; for example, a width of
 * 360dp gives a height of 202.5dp. ContentScale.Crop fills the box and cuts the edges of images
 * with another ratio. The background colour shows until the image is drawn.
 */
@Composable
fun BeaconVodPlayer(url: String, modifier: Modifier = Modifier, backgroundColor: Color = Color.Black) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.7777778f)
            .background(backgroundColor)
            .testTag("beacon-vod-player-id"),
    ) {
        Image(url, null, Modifier.fillMaxSize(), ContentScale.Crop)
    }
}

/**
 * heading() marks the node as a heading for accessibility services. The test tag and the semantics
 * are added after the caller's modifier.
 */
@Composable
fun BeaconVodPlaylistSectionHeading(title: String, modifier: Modifier) {
    VideoPlaylistItemHeader(title, modifier.testTag("beacon-vod-playlist-heading-id").semantics { heading() })
}

/**
 * The menu's open state is local. Tapping the row opens it, picking a season reports it and then
 * closes the menu, and a dismiss closes it without reporting. selectedSeason is shown as given,
 * even if seasons does not contain it.
 */
@Composable
fun BeaconVodSeasonDropdown(selectedSeason: String, seasons: List<String>, onSeasonSelected: (String) -> Unit, modifier: Modifier) {
    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors
    val typography = BeaconTheme.typography
    val borders = BeaconTheme.borders
    val shapes = BeaconTheme.shapes
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier.testTag("beacon-vod-season-dropdown-id")) {
        // The same shape is used for the border, the clip and the background so that all three
        // outlines match.
        val shape = shapes.small
        Row(
            modifier = Modifier
                .border(borders.thin, colors.borderDefault, shape)
                .height(spacing.controlHeight)
                .clip(shape)
                .background(colors.controlBackground, shape)
                .clickable(onClick = { expanded = true })
                .padding(horizontal = spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = selectedSeason,
                color = colors.controlContent,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.labelMedium,
            )
            Icon(painterResource(2131231301), contentDescription = null, tint = colors.controlContent)
        }
        // The menu is anchored to the surrounding Box. An empty seasons list opens a menu with no
        // items.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            seasons.forEach { season ->
                DropdownMenuItem(
                    text = { Text(season) },
                    onClick = {
                        onSeasonSelected(season)
                        expanded = false
                    },
                )
            }
        }
    }
}

@Composable
fun Video2.beaconVodTimestampLabel(): String {
    // Prefers the updated time over the published time and returns an empty string when neither is
    // set. The flag tells formatDate whether the date came from updated.
    val date = updated ?: published ?: return ""
    // For example, with updated null and published set, the call is formatDate(published, false).
    return formatDate(date, updated != null)
}
