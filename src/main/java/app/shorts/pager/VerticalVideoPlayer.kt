package app.shorts.pager

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.model.video.Video
import app.shorts2.FunctionDelegateWrapper

@Composable
fun VerticalVideoPlayer(
    videos: List<Video>,
    showAudioMute: Boolean,
    onMuteStateChanged: (Boolean) -> Unit,
    showSubtitle: Boolean,
    onCCStateChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    initialVideoId: String?,
    isLive: Boolean,
    onVideoClick: () -> Unit,
    showTime: Boolean,
    onSetTime: () -> Unit,
    onToggleFullScreen: () -> Unit,
    onToggleAudioMute: () -> Unit,
    onTimeSetListener: () -> Unit,
    reset: (Boolean) -> Unit,
    onPageChange: FunctionDelegateWrapper,
    onVideoStart: (Video) -> Unit,
    onPause: () -> Unit
) {
    // Last matching index, or -1 when the requested video is not in the list
    val initialPage = initialVideoId?.let { id -> videos.indexOfLast { it.id == id } } ?: 0

    // Needs at least one video: with an empty list lastIndex is -1 and coerceIn throws. A missing
    // id (-1) starts at page 0.
    val pagerState = rememberPagerState(initialPage.coerceIn(0, videos.lastIndex)) { videos.size }

    // Keyed on both id and list, so a new id or a replaced list starts the scroll check again.
    LaunchedEffect(initialVideoId, videos) {
        ScrollToVideoEffect(initialVideoId, videos, pagerState)
    }

    // Live pages get no pager state, so the pager builds without the remembered state.
    VerticalVideoPager(
        modifier = modifier,
        videos = videos,
        showAudioMute = showAudioMute,
        onAudioMuteToggle = onMuteStateChanged,
        showSubtitle = showSubtitle,
        onSubtitleToggle = onCCStateChanged,
        initialPage = initialPage,
        isLive = isLive,
        onVideoClick = onVideoClick,
        pagerState = if (isLive) null else pagerState,
        showTime = showTime,
        onSetTime = onSetTime,
        onToggleFullscreen = onToggleFullScreen,
        onToggleAudioMute = onToggleAudioMute,
        onTimeSetListener = onTimeSetListener,
        reset = reset,
        onPageChange = onPageChange,
        onPlay = onVideoStart,
        onPause = onPause
    )
}
