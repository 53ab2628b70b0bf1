/*
 * Starts VOD playback by handing the player manager the video's streaming URL, the given ids, and
 * the video's date details.
 */
package app.compose.screens

import android.app.Activity
import android.content.Context
import app.model.video.Video2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.playerLaunchCoroutine(
    viewModel: VodPlayerViewModel,
    context: Context,
    activity: Activity,
    video: Video2,
    id: String,
    uuid: String,
) {
    // Null date, airDate or category values become empty strings before they reach loadVodVideo.
    viewModel.playerManager.loadVodVideo(
        viewModel.contentType,
        context,
        activity,
        video.streamingUrl,
        id,
        uuid,
        video.date.orEmpty(),
        video.airDate.orEmpty(),
        video.category.orEmpty(),
    )
}
