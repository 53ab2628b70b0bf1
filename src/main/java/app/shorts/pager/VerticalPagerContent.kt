package app.shorts.pager

import compose.scene.ActionLambda
import analytics.AnalyticsTracker
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.i0_2
import androidx.media3.exoplayer.ExoPlayer
import comments.CommentsViewModelArgs
import app.onboarding.OnboardingActionLambda
import kotlinx.coroutines.CoroutineScope
import app.model.video.Video
import ui.pagerItem
import util.parseTimeToMillis
import videoitem.VideoActionLambda

/**
 * Renders one pager page. Callbacks are rebuilt only when their remember keys change.
 */
class VerticalPagerContent(
        val items: List<Video>,
        val looping: Boolean,
        val player: ExoPlayer,
        val pagerController: AudioFocusController,
        val fragmentManager: i0_2,
        val scope: CoroutineScope,
        val onVideoEnded: () -> Unit,
        val onVideoStarted: () -> Unit,
        val muted: Boolean,
        val onItemClick: (Any?) -> Unit,
        val shareAction: AnalyticsTracker,
        val shortId: String,
        val autoAdvance: Boolean,
        val onPageSelected: (Any?) -> Unit,
        val onPlayRequest: () -> Unit,
        val onPauseRequest: () -> Unit,
        val onLoadMore: (Any?) -> Unit,
        val pageIndex: MutableIntState,
        val isPlaying: MutableState<Boolean>
) {
    @Composable
    fun invoke(pagerScope: PagerScope, page: Int) {
        // In looping mode page can exceed the list size, so modulo wraps it: with 5 items, page 12
        // shows index 2. An empty list throws ArithmeticException here.
        val realIndex = if (looping) {
            page % items.size
        } else {
            page
        }
        // This compares the wrapped index, so in looping mode every page that maps to the same
        // item counts as current.
        val isCurrentPage = realIndex == pageIndex.intValue
        val video = items.get(realIndex)
        val pageFlag = isPlaying.value
        // A video without a thumbnail time starts its thumbnail at 0 ms.
        ImageFetcher(
                exoPlayer = player,
                thumbnailTimeMs = video.thumbnail.time?.let { parseTimeToMillis(it) } ?: 0L,
                onVideoEnded = remember(pagerController) { OnVideoEndedLambda(pagerController, 1) },
                onEnded = remember(pagerController) { OnVideoEndedLambda(pagerController, 0) },
                onSeek = remember(fragmentManager, scope, video, onVideoEnded) {
                    OnboardingActionLambda(fragmentManager, scope, video, onVideoEnded, 8)
                },
                onStart = remember(onVideoStarted) { ActionLambda(onVideoStarted, 1) },
                onVideoResumed = remember(fragmentManager, scope, video) {
                    VideoActionLambda(fragmentManager, scope, video, 25)
                },
                isMuted = muted,
                onSkip = remember(onItemClick, pagerController, shareAction, shortId, video) {
                    CommentsViewModelArgs(onItemClick, pagerController, shareAction, shortId, video)
                },
                autoAdvance = autoAdvance,
                onFinished = onPageSelected,
                videoSlug = video.slug,
                isLooping = looping,
                modifier = Modifier.testTag("shorts-video-item-id-$page-${video.id}").pagerItem(realIndex),
                isPagerPage = isCurrentPage,
                isPlaying = pageFlag,
                onVideoStopped = onPlayRequest,
                onPlayError = onPauseRequest,
                onPlayStarted = onLoadMore
        )
    }
}
