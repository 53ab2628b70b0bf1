/*
 * Chooses a stream URL for live TV, loads it through PlayerManager, and then reports a media-ready
 * event to analytics.
 */
package app.livetv.player

import android.app.Activity
import android.content.Context
import app.media.MediaEventType
import app.media.MediaInfo
import app.media.StreamType
import app.media.VideoItem
import app.player.AccessStatus
import app.player.MediaType2
import app.player.PlayerEndpoints

internal suspend fun PlayLiveTvCoroutine2(
    streamUrl: String?,
    viewModel: LiveTvPlayerViewModel,
    context: Context,
    activity: Activity,
    autoPlay: Boolean,
) {
    val isUrlBlank = streamUrl.isNullOrBlank()
    val accessStatus = viewModel.playerManager.playbackState.value
    val isStatusKnown = accessStatus != AccessStatus.UNKNOWN
    val isFree = accessStatus == AccessStatus.FREE
    // This is true only when no URL was given and the access status is still UNKNOWN, and it is
    // passed as the last loadLiveTvVideo argument.
    val stopAllOtherTextCaptions = isUrlBlank && !isStatusKnown

    // Without a given URL, free or not yet known access falls back to the controller's stream URL
    val url = if (!isUrlBlank) {
        streamUrl
    } else if (isFree) {
        (viewModel.playerManager.playerController.streamUrl ?: "")
            .takeIf { it.isNotBlank() }
    } else if (isStatusKnown) {
        // For example, with a blank URL and a known status other than FREE, url is null and
        // nothing is loaded.
        null
    } else {
        (viewModel.playerManager.playerController.streamUrl ?: "")
            .takeIf { it.isNotBlank() }
    }
    // A null URL returns before loading, so no analytics event is sent either.
    url ?: return

    val endpoint = PlayerEndpoints.liveTv
    viewModel.playerManager.loadLiveTvVideo(
        MediaType2.LIVE_TV,
        context,
        activity,
        url,
        endpoint,
        autoPlay,
        "LIVE",
        stopAllOtherTextCaptions,
    )

    val mediaInfo = MediaInfo(
        type = StreamType.LIVE,
    )
    // The event is sent only after loadLiveTvVideo returns, and it carries only the LIVE stream
    // type and an empty list.
    viewModel.mediaAnalyticsTracker.handle(
        VideoItem(MediaEventType.MEDIA_READY, mediaInfo, emptyList()),
    )
}
