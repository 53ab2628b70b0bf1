package app.compose.screens

import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Forwards playback status changes to [PlaybackEndHandler].
 */
suspend fun PlaybackStatusCollector(activity: VODPlayerActivity) {
    // Each status value is passed on. StateFlow skips repeats, so the handler runs once per
    // distinct status.
    activity.viewModel.playbackStatusFlow.collectLatest { PlaybackEndHandler(activity, null).invoke(it, null) }
}
