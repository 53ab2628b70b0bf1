/*
 * Animates the pager to the video with the given id over 600 ms. It does nothing for a null id, an
 * id not in the list, or a page already shown.
 */
package app.shorts.pager

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import app.model.video.Video

suspend fun ScrollToVideoEffect(
    initialVideoId: String?,
    videos: List<Video>,
    pagerState: PagerState
) {
    if (initialVideoId != null) {
        val targetIndex = videos.indexOfFirst { it.id == initialVideoId }
        // indexOfFirst returns -1 when no video matches, which is filtered out here.
        if (targetIndex >= 0 && targetIndex != pagerState.currentPage) {
            pagerState.animateScrollToPage(
                page = targetIndex,
                animationSpec = tween(durationMillis = 600),
                pageOffsetFraction = 0f
            )
        }
    }
}
