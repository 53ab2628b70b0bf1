package app.compose.screens

import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Forwards playback status changes to [PlaybackEndHandler].
 */
suspend fun PlaybackStatusCollector(activity: VODPlayerActivity) {
    // The status value is not passed on. StateFlow skips repeats, so the handler runs once per
    // distinct status.
    activity.viewModel.playbackStatusFlow.collectLatest { PlaybackEndHandler(activity) }
}
