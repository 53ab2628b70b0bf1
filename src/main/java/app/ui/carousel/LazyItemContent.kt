/*
 * Draws the lazy item at one index and picks its kind by type: 0 is a podcast row, 1 is a video
 * playlist row, and any other value is a host profile. The data comes from items. The extra
 * context each kind needs comes from state: the podcast list for last-item checks, the VOD UI
 * state, or the set of followed host ids. All casts are unchecked, so items and state must match
 * the type.
 */
package app.ui.carousel

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.actions.BeaconDurationFlagUpdater
import app.badge.BadgeType
import app.cache.ValueUtils
import app.model.video.Video2
import app.ui.compose3.BeaconVodUiState
import app.ui.compose3.PlayerType
import app.ui.compose3.timestampLabel
import app.ui.composables.CarouselItemClickAction
import app.ui.host.BeaconHostProfileDetail
import ralvalix.VideoPlaylistItem
import feed.Podcast
import host.Host

class LazyItemContent<T>(
    private val items: List<*>,
    private val state: Any,
    private val onClick: (T) -> Unit,
    private val type: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (type) {
            0 -> {
                val item = items[index] as Podcast
                // Each podcast spans 90% of the parent width, and its row height is the tallest
                // child's intrinsic height. isLast compares the index against state's last index,
                // so state must be the same list; with 3 podcasts, only index 2 gets no divider.
                PodcastItemWithDivider(
                    modifier = with(scope) { Modifier.fillParentMaxWidth(fraction = 0.9f) }
                        .height(IntrinsicSize.Max),
                    isLast = ValueUtils.lastIndex(state as List<*>) == index,
                    podcast = item,
                    onItemClick = onClick as (Podcast) -> Unit,
                )
            }

            1 -> {
                val item = items[index] as Video2
                val uiState = state as BeaconVodUiState
                // In episode mode the label is the air date formatted into a string resource, or
                // empty when there is no air date; otherwise the video's own timestamp label is
                // used.
                val timestampLabel = if (uiState.type == PlayerType.Episodes) {
                    item.airDate?.let { airDate ->
                        stringResource(2131951797, airDate)
                    } ?: ""
                } else {
                    item.timestampLabel()
                }
                // Only the video whose id equals the playing id gets the PLAYING badge; every
                // other video shows DURATION.
                val badgeType = if (item.id == uiState.playingVideoId) {
                    BadgeType.PLAYING
                } else {
                    BadgeType.DURATION
                }
                val tmpTag = Modifier.testTag("beacon-vod-playlist-row-id-${item.id}")
                val tmpTitle = item.title.orEmpty()
                val tmpDesc = item.thumbnail.duration.orEmpty()

                VideoPlaylistItem.videoPlaylistItem(
                    tmpTitle,
                    timestampLabel,
                    item.thumbnail.thumbnailUrl,
                    tmpDesc,
                    badgeType,
                    item.id,
                    tmpTag,
                    onClick = CarouselItemClickAction(onClick, item, 1)
                )
            }

            else -> {
                val item = items[index] as Host
                // Follow status is whether hostId is in the state set, so state must be a Set of
                // host ids here.
                val isFollowing = (state as Set<*>).contains(item.hostId)
                BeaconHostProfileDetail(
                    item,
                    null,
                    isFollowing,
                    BeaconDurationFlagUpdater(
                        onClick,
                        item,
                        6
                    ),
                )
            }
        }
    }
}
