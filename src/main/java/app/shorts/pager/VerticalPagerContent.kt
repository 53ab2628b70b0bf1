/*
 * Builds the composable body of one vertical pager page. It maps the pager page to an entry in
 * items, checks whether that entry is the current page and whether playback is on, and passes the
 * player, duration, callbacks and flags to VerticalVideoItem. Callbacks are wrapped in remember,
 * so each keeps a single instance until one of its keys changes. The mute callback also sets the
 * shared player's volume and tracks a mute event.
 */
package app.shorts.pager

import analytics.AnalyticsTracker
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.FragmentManager
import app.media.AnalyticsEvent
import app.media.MuteChange
import app.media.Param
import app.media.VideoAction
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import app.model.video.Video
import util.parseTimeToMillis

class VerticalPagerContent(
        val items: List<Video>,
        val looping: Boolean,
        val player: ExoPlayer,
        val pagerController: AudioFocusController,
        val fragmentManager: FragmentManager?,
        val scope: CoroutineScope,
        val onVideoEnded: () -> Unit,
        val onVideoStarted: () -> Unit,
        val muted: Boolean,
        val onItemClick: (Boolean) -> Unit,
        val shareAction: AnalyticsTracker,
        val shortId: String,
        val autoAdvance: Boolean,
        val onPageSelected: (Boolean) -> Unit,
        val onPlayRequest: () -> Unit,
        val onPauseRequest: () -> Unit,
        val onLoadMore: (Long) -> Unit,
        val pageIndex: MutableIntState,
        val isPlaying: MutableState<Boolean>
) {
    @Composable
    fun invoke(pagerScope: PagerScope, page: Int) {
        // With looping, pages wrap around the list, so 5 items and page 12 give index 2. Without
        // looping, the page number is used directly as the index.
        val realIndex = if (looping) {
            page % items.size
        } else {
            page
        }
        // Reading pageIndex and isPlaying during composition subscribes this page to both, so a
        // change of current page or of play state recomposes it.
        val isCurrentPage = realIndex == pageIndex.intValue
        // The video is a remember key below, so when a page shows a different video its event
        // callbacks are rebuilt.
        val video = items.get(realIndex)
        val pageFlag = isPlaying.value
        // A video without a duration gives the seek bar a duration of 0 ms.
        VerticalVideoItem(
                player,
                video.thumbnail.duration?.let { parseTimeToMillis(it) } ?: 0L,
                remember(pagerController) { AudioPlayToggle(pagerController, 1) },
                remember(pagerController) { AudioPlayToggle(pagerController, 0) },
                remember(fragmentManager, scope, video, onVideoEnded) {
                    {
                        // The view is reported before the follow-up callback runs.
                        sendVideoEvent(fragmentManager, scope, "video-view", video.id, video.link)
                        onVideoEnded()
                    }
                },
                onVideoStarted,
                remember(fragmentManager, scope, video) {
                    { sendVideoEvent(fragmentManager, scope, "video-completed", video.id, video.link) }
                },
                muted,
                remember(onItemClick, pagerController, shareAction, shortId, video) {
                    { muted: Boolean ->
                        onItemClick(muted)
                        // Volume is 0 when muted and 1 otherwise; the page name comes from shortId.
                        pagerController.player.volume = if (muted) 0f else 1f
                        // The search_term parameter is always empty, and the event carries the new
                        // muted value and the video id.
                        shareAction.track(AnalyticsEvent(VideoAction(MuteChange(muted), video.id), listOf(Param("search_term", ""), Param("page name", shortId))))
                    }
                },
                autoAdvance,
                onPageSelected,
                video.streamingUrl,
                looping,
                Modifier.testTag("shorts-video-item-id-$page-${video.id}"),
                isCurrentPage,
                pageFlag,
                onPlayRequest,
                onPauseRequest,
                onLoadMore
        )
    }
}
