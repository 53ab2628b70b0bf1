/*
 * Renders one lazy-list row: the video at the index becomes a listing block drawn as a clickable
 * listing item, selected when it is playing.
 */
package app.videoplaylist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import animation.transitions.withSemantics
import app.badge.ButtonEmphasis
import app.listing3.ListingItem
import app.model.ListingBlock
import app.model.video.Video
import app.ui.dispatch.CaseDispatcher
import datetime.FlowStateHelper

class ListItemContentFactory(
    val items: List<Video>,
    val playingVideoId: String,
    val onVideoClick: CaseDispatcher,
    val dimensions: VideoPlaylistDimensions
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, otherwise this throws.
        val video = items[index]
        // Only the row whose id matches playingVideoId is drawn as selected.
        val isPlaying = video.id == playingVideoId
        // A missing title becomes an empty string, and the date prefers the updated time over the
        // published one. The playing icon depends only on an updated time existing.
        val block = video.let {
            ListingBlock(
                id = null,
                title = it.title ?: "",
                subtitle = null,
                image = it.thumbnail.thumbnailUrl,
                duration = it.thumbnail.duration,
                isVideo = true,
                lastPublished = it.updated ?: it.published,
                showPlayingIcon = it.updated != null,
            )
        }

        ListingItem(
            listingItem = block,
            fontEmphasis = ButtonEmphasis.SECONDARY,
            dateTimeFormatter = FlowStateHelper.dateTimeFormatter(),
            selected = isPlaying,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(onVideoClick, video) {
                        { onVideoClick(video) }
                    }
                )
                .padding(dimensions.videoListPaddingValues)
                .withSemantics(index, 1, 0, 1, true),
            index = index,
        )
    }
}
