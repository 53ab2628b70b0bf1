/*
 * Draws one row of a video playlist, with a thumbnail on the left and a title and subtitle on the
 * right, and highlights the background only when the badge is PLAYING. VideoPlaylistItem lays out
 * the row and passes the badge, image and duration to VideoThumbnail, and the title, subtitle and
 * itemId to VideoDetail. Each test tag in the row is built from itemId, so a UI test can find each
 * part of a given item.
 */
package ralvalix

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme
import app.badge.BadgeType
import app.badge.VideoThumbnail

@Composable
fun VideoPlaylistItem(
    title: String,
    subtitle: String,
    thumbnailUrl: String,
    duration: String,
    badge: BadgeType,
    itemId: String,
    modifier: Modifier = Modifier,
    activeColor: Color = BeaconTheme.colors.progressDefault,
    onClick: () -> Unit = { },
) {
    // Only the item that is currently playing gets a highlighted background
    val backgroundColor = if (badge == BadgeType.PLAYING) activeColor else Color.Transparent
    // The source is remembered so it stays the same across recompositions, and with indication set
    // to null the row shows no ripple or pressed effect when tapped.
    val interactionSource = remember { MutableInteractionSource() }

    // The bottom padding sits outside the clipped, coloured Row, so the gap between items is never
    // highlighted; for itemId "a1" the tag is "video-playlist-item-id-a1".
    Box(
        modifier = modifier.testTag("video-playlist-item-id-%s".format(itemId)).padding(bottom = BeaconTheme.spacing.itemPadding)
    ) {
        // Clip comes before background so the highlight follows the item shape, and the end
        // padding comes before clickable, so that strip is coloured but does not respond to taps.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(BeaconTheme.shapes.item)
                    .background(backgroundColor)
                    .height(IntrinsicSize.Min)
                    .padding(end = BeaconTheme.spacing.itemPadding)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick,
                    ),
            horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two weights add up to about 1, so the thumbnail gets roughly 37% of the width
            // left after item spacing and VideoDetail gets the other 63%.
            VideoThumbnail(
                badge = badge,
                imageUrl = thumbnailUrl,
                duration = duration,
                itemId = itemId,
                modifier = Modifier.weight(0.37026238f).testTag("video-playlist-item-thumbnail-id-%s".format(itemId)),
            )
            VideoDetail(
                modifier = Modifier.weight(0.6297376f),
                title = title,
                subtitle = subtitle,
                itemId = itemId,
            )
        }
    }
}

@Composable
fun VideoDetail(
    modifier: Modifier,
    title: String,
    subtitle: String,
    itemId: String,
) {
    Column(
        modifier = modifier.padding(vertical = BeaconTheme.spacing.itemPadding),
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.textSpacing),
    ) {
        // The title stops at two lines and ends with an ellipsis, but the subtitle below has no
        // line limit, so a long subtitle makes the row taller.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().testTag("video-playlist-item-title-id-%s".format(itemId)),
            color = BeaconTheme.colors.statusInfo,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = BeaconTheme.typography.playlistTitle,
        )
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth().testTag("video-playlist-item-subtitle-id-%s".format(itemId)),
            color = BeaconTheme.colors.textSecondary,
            style = BeaconTheme.typography.playlistSubtitle,
        )
    }
}
