/*
 * Shows a vertical pager of videos that starts at the selected video and passes the caller's state
 * and callbacks on to VerticalVideoPager. It remembers a pager state sized to the list. Whenever
 * the selected id or the list changes, it animates to the matching video through
 * ScrollToVideoEffect.
 */
package app.shorts.pager

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.model.video.Video
import app.shorts2.FunctionDelegateWrapper

/**
 * Mute and caption state stay owned by the caller. The pager reports changes through onVolumeClick
 * and onToggleControlsVisible instead of keeping its own copy.
 */
@Composable
fun VerticalVideoPlayer(
    videos: List<Video>,
    controlsVisible: Boolean,
    onToggleControlsVisible: (Boolean) -> Unit,
    isAudioMuted: Boolean,
    onVolumeClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    selectedVideoId: String?,
    showClose: Boolean,
    onLoadNextPage: () -> Unit,
    hasNextPage: Boolean,
    onTrackPlay: () -> Unit,
    onTrackPause: () -> Unit,
    onTrackSeekStart: () -> Unit,
    onTrackSeekComplete: () -> Unit,
    onTrackPositionUpdate: (Long) -> Unit,
    onValidateVideoAccess: FunctionDelegateWrapper,
    onVideoSessionStarted: (Video) -> Unit,
    onTrackVideoComplete: () -> Unit
) {
    // Last matching index, or -1 when the requested video is not in the list
    val initialPage = selectedVideoId?.let { id -> videos.indexOfLast { it.id == id } } ?: 0

    // The start page is clamped into the list's bounds, so an unmatched id, giving -1, starts the
    // remembered state at page 0.
    val pagerState = rememberPagerState(initialPage.coerceIn(0, videos.lastIndex)) { videos.size }

    // Keyed on both the id and the list, so a new selection or a replaced list restarts the
    // effect. Restarting cancels any scroll animation still running.
    LaunchedEffect(selectedVideoId, videos) {
        ScrollToVideoEffect(selectedVideoId, videos, pagerState)
    }

    // The closable player loops its videos, so the pager builds its own looping state there.
    VerticalVideoPager(
        modifier = modifier,
        items = videos,
        muted = isAudioMuted,
        onMuteStateChanged = onVolumeClick,
        showCC = controlsVisible,
        onCCStateChanged = onToggleControlsVisible,
        initialPage = initialPage,
        repeat = showClose,
        onVideoEnded = onLoadNextPage,
        pagerState = if (showClose) null else pagerState,
        autoPlay = hasNextPage,
        onVideoStarted = onTrackPlay,
        onPageChange = onTrackPause,
        onPageStarted = onTrackSeekStart,
        onPageScrolled = onTrackSeekComplete,
        onPageSettled = onTrackPositionUpdate,
        onScrollStateChanged = onValidateVideoAccess,
        onVideoStart = onVideoSessionStarted,
        onAdEvent = onTrackVideoComplete
    )
}
