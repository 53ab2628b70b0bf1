/*
 * Renders one row of a lazy list, picking the composable from the fixed kind and then from the
 * item's runtime type. Kind 0 treats every item as a MoreEvent and draws a video playlist row. Any
 * other kind treats items as PostListItem and dispatches on Post, Topic or AmaItem. Clicks on
 * event, post and topic rows pass the item back through onItemClick.
 */
package ama

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge.BadgeType
import app.designsystem.theme.BeaconTheme
import app.discussion.component.FeaturedTopicBlock
import app.discussion.component.PostBlock
import app.model.AmaStatus
import app.model.MoreEvent
import app.post.AmaItem
import app.post.Post
import app.post.PostListItem
import app.post.Topic
import app.resource.LocalResource
import ralvalix.VideoPlaylistItem
import brinerel.CardImageType
import brinerel.BrineRelCardState
import brinerel.BrineRelImage
import brinerel.BrineRelType
import brinerel.Upcoming
import ui.components.BrineRelCard

internal class LazyItemContent(
    private val items: List<Any>,
    private val onItemClick: (Any) -> Unit,
    private val kind: Int,
) {
    /**
     * Call once per list slot with an index inside items; the casts throw ClassCastException if
     * the list holds a type other than the one kind implies.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index] as MoreEvent
                // A LIVE event gets the LIVE badge, and any other status falls back to the
                // duration badge.
                VideoPlaylistItem(
                    thumbnailUrl = item.thumbnail,
                    title = item.title,
                    duration = item.duration,
                    date = item.date,
                    id = item.eventId,
                    type = if (item.eventType == AmaStatus.LIVE) BadgeType.LIVE else BadgeType.DURATION,
                    onClick = { onItemClick(item) },
                )
            }

            else -> {
                when (val item = items[index] as PostListItem) {
                    is Post -> {
                        PostBlock(item = item, onClick = { onItemClick(item) })
                    }

                    is Topic -> {
                        FeaturedTopicBlock(item = item, onClick = { onItemClick(item) })
                    }

                    is AmaItem -> {
                        // The card state is built only from literal values and a local drawable,
                        // so no field of the AmaItem reaches it. The card is given no click
                        // handler, so onItemClick is never called for this branch.
                        BrineRelCard(
                            state = BrineRelCardState(
                                type = BrineRelType.AMA,
                                imageType = CardImageType.STANDARD,
                                imagePosition = BrineRelImage.TOP,
                                label = "This is a really long title will be truncated",
                                image = LocalResource(R.drawable.android_logo_highres_png),
                                promo = Upcoming(),
                                status = "Upcoming AMA",
                                title = "AMA with Dana Whitlock",
                                description = "Join Dana Whitlock for live insights on the White House and today's politics.",
                                action = "Set Reminder",
                                actionEnabled = false,
                                expiry = null,
                            ),
                            modifier = Modifier.padding(horizontal = BeaconTheme.spacing.horizontalPadding),
                        )
                    }
                }
            }
        }
    }
}
