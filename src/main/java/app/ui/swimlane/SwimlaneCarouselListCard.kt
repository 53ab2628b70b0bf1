/*
 * Draws one carousel item as a tappable card, with a 16:9 duration-badged thumbnail on the left
 * and a column of subtitle and title on the right. The caller owns the selection state: `selected`
 * only switches the background to the primary color, and a tap is passed straight to onClick. Test
 * tags on the card, subtitle and title all embed item.id, so each card can be located in UI tests.
 */
package app.ui.swimlane

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme
import app.carousel2.SwimlaneCarouselItem
import app.badge.BadgeType
import app.badge.VideoThumbnail

@Composable
fun SwimlaneCarouselListCard(
    item: SwimlaneCarouselItem,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit
) {
    val spacing = BeaconTheme.spacing
    // The interaction source is remembered so it stays the same across recompositions. Because
    // indication is null, a tap draws no ripple, and the selected background is the only visual
    // feedback.
    val iSource = remember { MutableInteractionSource() }
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so the thumbnail
    // and text column line up. Clipping to the card shape comes before the background, so the
    // selected highlight follows the rounded outline.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(BeaconTheme.shapes.card)
            .background(if (selected) BeaconTheme.colors.primary else Color.Transparent)
            .height(IntrinsicSize.Min)
            .clickable(
                interactionSource = iSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .testTag("swimlane-carousel-card-id-%s".format(item.id)),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
        verticalAlignment = Alignment.Top
    ) {
        // The two weights add up to 1, so the thumbnail takes about 37% of the width left after
        // spacing and the text takes the rest. Its height then follows from the 16:9 aspect ratio.
        VideoThumbnail(
            badgeType = BadgeType.DURATION,
            imageUrl = "https://images.example/wp-content/uploads/2026/03/260303-ar-state-capitol-pi.jpg",
            duration = item.duration,
            id = item.id,
            modifier = Modifier.weight(.37026238f),
            aspectRatio = 1.7777778f
        )
        Column(
            modifier = Modifier.weight(0.6297376f),
            verticalArrangement = Arrangement.spacedBy(spacing.extraSmall),
            horizontalAlignment = Alignment.Start
        ) {
            // The subtitle is kept to one ellipsized line and the title to two, so the text column
            // does not push the card height past the thumbnail.
            Text(
                text = item.subtitle,
                modifier = Modifier.fillMaxWidth()
                    .testTag("swimlane-carousel-card-subtitle-id-%s".format(item.id)),
                color = BeaconTheme.colors.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BeaconTheme.typography.bodySmall
            )
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth()
                    .testTag("swimlane-carousel-card-title-id-%s".format(item.id)),
                color = BeaconTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = BeaconTheme.typography.titleMedium
            )
        }
    }
}
