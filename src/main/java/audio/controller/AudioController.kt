/*
 * Keeps the UI state of an audio player that lives in a media session service, and drives that
 * player. play builds a MediaItem and starts it on the connected MediaController; when player is
 * null, it connects through setupSession first. Player callbacks come back through PlayerListener
 * to applyPlayerState, which rewrites localUiState. uiState republishes that state with the
 * cast-disabled flag from remote config. stopPlayback clears player before releasing it, and
 * resetState returns the state to its hidden defaults.
 */
package audio.controller

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import app.cast.CastManager
import app.experiment.PlaybackProgress
import app.flags.RemoteConfigManager
import app.player.event.PlayerListener as EventBusListener
import audioplayer.AudioPlayerUiState
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import player.request.PlayRequest

// Connects to the audio session and exposes the player's state as a
// [StateFlow] of [AudioPlayerUiState].
class AudioController(
    val context: Context,
    val eventSink: EventBusListener,
    val cast: CastManager,
    remoteConfig: RemoteConfigManager,
) {
    // Scope for the controller's own coroutines.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // High-level state store
    val localUiState = MutableStateFlow(AudioPlayerUiState())

    // Read-only view of [localUiState]
    val readOnlyState = localUiState.asStateFlow()

    // store the player instance when it has been initiated and connected to the service
    var player: MediaController? = null

    // store the player listener to handle errors from the service
    val listener = PlayerListener(this)

    /**
     * Given to the MediaController builder as its session listener in setupSession.
     */
    val sessionCallback = PlaybackProgress(this, 19)

    // error when playing content
    var playerError: PlaybackException? = null

    // retry count in the case of a player error
    var retryCount = 0

    /**
     * Set on a media item transition so that the next start of playback reports ready.
     */
    var pendingReady = false

    /**
     * The map reads the remote flag on every emission, and the initial value reads it too. Eagerly
     * starts collecting in scope at construction, so value stays current even with no collectors.
     */
    val uiState: StateFlow<AudioPlayerUiState> = readOnlyState
        .map { state ->
            state.copy(
                isCastDisabled = remoteConfig.appConfigRepository.remoteConfig.getBoolean(
                    "is_google_cast_sdk_disabled"
                )
            )
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly, // Starts immediately
            initialValue = readOnlyState.value.copy(
                isCastDisabled = remoteConfig.appConfigRepository.remoteConfig.getBoolean(
                    "is_google_cast_sdk_disabled"
                )
            )
        )

    /**
     * Reapplies the player state each time the cast manager's connected flow emits, for as long as
     * scope runs.
     */
    init {
        scope.launch {
            collectConnectedState()
        }
    }

    /** Plays [request] through the audio service, connecting to it first when no player is connected yet. */
    fun play(request: PlayRequest) {
        val item = MediaItem.Builder().setMediaId(request.mediaId).setUri(request.url)
            .setMediaMetadata(
                MediaMetadata.Builder().setTitle(request.title).setArtist(request.source)
                    .setArtworkUri(request.artworkUrl?.let(Uri::parse)).build()
            ).build()
        // Marks the player visible as soon as playback is requested, before any player callback
        // arrives.
        val start: (MediaController) -> Unit = {
            it.setMediaItem(item)
            it.prepare()
            it.play()
            localUiState.update { state -> state.copy(isVisible = true) }
        }
        val current = player
        // Without a connected player, start runs only after setupSession has awaited the
        // connection.
        if (current != null) start(current) else scope.launch { setupSession(start) }
    }

    fun stopPlayback() {
        playerError = null

        val currentPlayer = player ?: return

        currentPlayer.stop()
        // Clearing player before the stop command means later applyPlayerState calls, through
        // updateFromPlayer or the cast collector, return early instead of reading the stopped
        // controller.
        player = null

        val stopPlaybackStatus = currentPlayer.sendCustomCommand(
            SessionCommand("com.eltevio.android.audioplayer.action.STOP_SELF", Bundle.EMPTY),
            Bundle.EMPTY,
        )

        resetState()

        // Release waits for the custom command's future, so the command goes out over a
        // still-connected controller. directExecutor runs the release on the thread that completes
        // the future.
        stopPlaybackStatus.addListener(
            { currentPlayer.release() },
            MoreExecutors.directExecutor()
        )
    }

    fun applyPlayerState(player: Player?) {
        player ?: return
        val running = player.isPlaying

        // Playing again clears the stored error and the retry count, so the retry and unavailable
        // flags drop.
        if (running) {
            playerError = null
            retryCount = 0
        }

        val hasError = playerError != null

        // retryCount is raised by ControllerHolder.retry. After three retries with an error still
        // stored, isRetriable becomes false and isUnavailable becomes true.
        val retryLimitReached = retryCount >= 3

        val wasVisible = localUiState.value.isVisible

        localUiState.update {
            it.copy(
                isVisible = when {
                    // Visibility goes by precedence: playing or an error keeps the player shown,
                    // idle or ended hides it, and any other state, such as buffering, keeps the
                    // previous value.
                    running -> true
                    hasError -> true
                    player.playbackState == Player.STATE_IDLE -> false
                    player.playbackState == Player.STATE_ENDED -> false
                    else -> wasVisible
                },
                isPlaying = running,
                isLoading = running.not() && when (player.playbackState) {
                    // Loading means not playing, but either buffering or ready with playWhenReady
                    // set.
                    Player.STATE_BUFFERING -> true
                    Player.STATE_READY -> player.playWhenReady
                    else -> false
                },
                isRetriable = hasError && !retryLimitReached,
                isUnavailable = retryLimitReached,
                title = player.mediaMetadata.title?.toString().let { str ->
                    if (str.isNullOrBlank()) {
                        // A missing or blank title becomes null, while resetState writes an empty
                        // string.
                        null
                    } else {
                        str
                    }
                },
                source = player.mediaMetadata.artist?.toString() ?: "",
                artworkUri = player.mediaMetadata.artworkUri,
                currentMediaId = player.currentMediaItem?.mediaId,
            )
        }
    }

    /**
     * Clears every displayed field and retryCount but leaves playerError, which stopPlayback
     * clears itself.
     */
    fun resetState() {
        localUiState.update {
            it.copy(
                isVisible = false,
                isPlaying = false,
                isLoading = false,
                isRetriable = false,
                isUnavailable = false,
                title = "",
                source = "",
                artworkUri = null,
                currentMediaId = null,
            )
        }
        retryCount = 0
    }

    companion object {
        /**
         * Static entry used by PlayerListener; with no connected player, applyPlayerState returns
         * without change.
         */
        @JvmStatic
        fun updateFromPlayer(delegate: AudioController) {
           delegate.applyPlayerState(delegate.player)
        }
    }
}
