/*
 * Receives the FrameLayout meant to host the player and, while the player is not ready, has the
 * view model's player manager create a player inside it, then posts a LayoutRequester to that
 * layout. In embedded mode with a video present, it also does the following: marks the video as
 * selected, reports an incomplete event for the media the holder last carried, launches the
 * playback coroutine, tracks a ready event, and starts a collector of playback state unless one is
 * already running. All shared state lives on the view model: player manager, repositories,
 * analytics tracker and activeJob.
 */
package app.compose.screens

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.model.video.Video2
import app.livetv.player.LayoutRequester
import app.media.MediaEventType
import app.media.MediaInfo
import app.media.AdvanceMode
import app.media.EmptyConfig
import app.media.ParamEntry
import app.media.VideoItem
import app.util.toDurationSeconds
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

// Attaches the player to its container and, when embedded, starts playback tracking
class FullscreenLayoutCallback(
    private val showControls: Boolean,
    private val isReady: Boolean,
    private val key: Any,
    private val viewModel: VodPlayerViewModel,
    private val context: Context,
    private val activity: Activity,
    private val playerMode: PlayerMode,
    private val mediaInfo: Video2?,
    private val indexState: State<Int>
) : (FrameLayout) -> Unit {
    override fun invoke(playerAreaLayout: FrameLayout) {
        if (!showControls && !isReady) {
            val i = indexState.value
        }

        // All setup is skipped once the player is ready, so a later invocation with isReady true
        // creates nothing and tracks nothing.
        if (!isReady) {
            val manager = viewModel.playerManager
            val type = viewModel.contentType

            // The player is always created here with isInPipMode false.
            manager.createPlayer(
                type = type,
                container = playerAreaLayout,
                context = context,
                activity = activity,
                isInPipMode = false
            )

            if (playerMode == PlayerMode.EMBEDDED) {
                val item = mediaInfo
                if (item != null) {
                    val durationText = item.details.duration
                    viewModel.sourceRepository.selectedVideo.value = item

                    // The holder is fetched for the same content type the player was created with.
                    // Its mediaId and positions are read before the new playback coroutine is
                    // launched.
                    val holder =
                        viewModel.playerManager.getOrCreateHolder(viewModel.contentType)
                    val mediaId = holder.mediaId

                    // A previous media that stopped before its end is reported as incomplete
                    if (mediaId != null) {

                        val watched = holder.positionMs.value
                        val total = holder.durationMs.value

                        // The total > 0 guard means an unknown or zero duration never reports.
                        // Example: 30000 of 60000 ms gives 0.5, so the event is sent. 60000 of
                        // 60000 gives 1.0, so it is not sent.
                        if (total > 0 && (watched.toDouble() / total) < 1.0) {
                            viewModel.analyticsTracker.track(
                                VideoItem(
                                    type = MediaEventType.MEDIA_INCOMPLETE,
                                    info = MediaInfo(config = EmptyConfig.VOD),
                                    list = emptyList()
                                )
                            )
                        }
                    }

                    // PlayerLaunchCoroutine runs as the coroutine body in viewModelScope. It
                    // receives the item, the "VOD" label and the raw duration text.
                    viewModel.viewModelScope.launch(
                        block = PlayerLaunchCoroutine(
                            viewModel,
                            context,
                            activity,
                            item,
                            "VOD",
                            durationText,
                            null
                        )
                    )

                    // A missing title or link becomes an empty string, and duration text that is
                    // absent converts to 0.0 seconds. isPlaying is sent as the string "true" or
                    // "false".
                    viewModel.analyticsTracker.track(
                        VideoItem(
                            type = MediaEventType.MEDIA_READY,
                            info = MediaInfo(
                                title = item.title ?: "",
                                deeplink = item.link ?: "",
                                duration = durationText?.toDurationSeconds() ?: 0.0,
                                autoplayMode = if (viewModel.metadataRepository.value) {
                                    AdvanceMode.Auto
                                } else {
                                    AdvanceMode.Manual
                                },
                                playerState = item.program,
                                config = EmptyConfig.VOD,
                                date = item.date,
                                airDate = item.airDate,
                                description = item.synopsis
                            ),
                            list = listOf(
                                ParamEntry(
                                    key = "isPlaying",
                                    value = viewModel.isPlayingFlow.value.toString()
                                )
                            )
                        )
                    )

                    // The check is true when activeJob is null (null != false), cancelled or
                    // completed. A job that is still running is kept, so repeated invocations do
                    // not stack a second collector.
                    if (viewModel.activeJob?.isCancelled != false || viewModel.activeJob?.isCompleted == true) {
                        // combine emits a Pair each time either flow emits, once both have a
                        // value. Errors go to PlaybackErrorHandler, and the job ends with
                        // viewModelScope.
                        viewModel.activeJob = combine(viewModel.playbackStateFlow, viewModel.isPlayingFlow, ::Pair)
                            .onEach(PlaybackStateHandler(viewModel, null))
                            .catch(PlaybackErrorHandler(viewModel, null))
                            .launchIn(viewModel.viewModelScope)
                    }
                }
            }
            // post queues the request on the layout's message queue, so it runs after the current
            // call returns rather than inside it.
            playerAreaLayout.post(LayoutRequester(playerAreaLayout, 1))
        }
    }
}
