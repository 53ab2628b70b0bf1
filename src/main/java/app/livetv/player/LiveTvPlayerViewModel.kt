/*
 * Exposes the live TV player's state as StateFlows for the fullscreen screen, and drives play,
 * pause, mute, captions and retry on the shared PlayerManager. Each flow comes from the LIVE_TV
 * holder, the manager or a stored preference. Most keep their upstream for five seconds after the
 * last subscriber leaves, but loadingFlow starts eagerly. Pause and resume briefly enable the
 * player's controller and click its own exo_pause or exo_play view, then copy the result into the
 * manager. onScreenExit and onScreenEnter share one flag, so only a pause made on leaving is
 * undone on return.
 */
package app.livetv.player

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.MediaEventType
import app.media.MediaInfo
import app.media.VideoItem
import app.media.StreamType
import app.player.MediaType2
import app.player.PlaybackState
import app.player.PlayerManager
import app.player.event.PlayerListener
import app.session.TveSessionRepository
import app.session.TveSessionState
import com.talrebex.vlanalytics.AnalyticsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

class LiveTvPlayerViewModel(
    private val talreBexAuthRepository: TveSessionRepository,
    val talreBexPlayerRepository: TveSessionState,
    val playerManager: PlayerManager,
    val mediaAnalyticsTracker: PlayerListener,
) : ViewModel() {

    /**
     * Holds null until the provider info emits. WhileSubscribed(5000) keeps the upstream for five
     * seconds after the last collector leaves, so a short gap does not restart it.
     */
    val authStateFlow = talreBexAuthRepository.getProviderInfo()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val livePlayerFlow: StateFlow<Boolean>
    val playerInfoFlow: StateFlow<Boolean>
    val pausedFlow: StateFlow<Boolean>
    val loadingFlow: StateFlow<Boolean>
    val tveAuthTokenFlow: StateFlow<String?>
    val captionsEnabledFlow: StateFlow<Boolean>
    val fullscreenFlow: StateFlow<Boolean>
    val mediaFlow: StateFlow<Boolean>
    val playbackStateFlow: StateFlow<PlaybackState>
    val bufferingFlow: StateFlow<Boolean>

    var videoPlayer: Job? = null

    init {
        talreBexAuthRepository.getProviderInfo()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
        // True while the LIVE_TV holder's playingState is true. togglePlayPause reads this value
        // to choose between pause and resume.
        livePlayerFlow = playerManager.getOrCreateHolder(MediaType2.LIVE_TV).playingState.asStateFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
        playerInfoFlow = playerManager.activeStateFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
        // The negation of playingState. Before any subscriber both this flow and livePlayerFlow
        // read false, so at the start they do not disagree.
        pausedFlow = playerManager.getOrCreateHolder(MediaType2.LIVE_TV).playingState.map { !it }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
        loadingFlow = playerManager.observeLoadingState(MediaType2.LIVE_TV)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
        // Read from the auth repository's store under tve_auth_token, and null until a value
        // arrives.
        tveAuthTokenFlow = talreBexAuthRepository.preferenceDataStore.observeString("tve_auth_token")
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
        // toggleCaptions flips this value. Because it starts false, a toggle made before the store
        // emits turns captions on.
        captionsEnabledFlow = talreBexPlayerRepository.preferenceDataStore.observeBoolean("IS_VL_PLAYER_CC_ENABLED_KEY")
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
        fullscreenFlow = playerManager.fullscreenStateFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
        // Holds the live TV mute state. toggleMute sends its negation, so true (muted) becomes
        // false.
        mediaFlow = playerManager.observeMuteState(MediaType2.LIVE_TV)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
        playbackStateFlow = playerManager.getOrCreateHolder(MediaType2.LIVE_TV).playbackState.asStateFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlaybackState.IDLE)
        // True only for BUFFERING. The initial IDLE maps to false.
        bufferingFlow = playerManager.getOrCreateHolder(MediaType2.LIVE_TV).playbackState.map { it == PlaybackState.BUFFERING }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

        // Launched last in init, once every flow above is assigned. It runs until viewModelScope
        // is cancelled.
        viewModelScope.launch { CollectPlayerStateCoroutine2(this@LiveTvPlayerViewModel) }
    }

    /** Whether the watch screen paused a playing live TV player when it left. */
    private var pausedOnScreenExit = false

    /** The watch screen with [screenId] came to the front: a player it paused on leaving plays again. */
    fun onScreenEnter(screenId: UUID) {
        // Only a pause made by onScreenExit is undone. If the user paused before leaving,
        // isPlaying was false, the flag stayed false and the player stays paused.
        if (pausedOnScreenExit) {
            pausedOnScreenExit = false
            resumePlayer()
        }
    }

    /** The watch screen left the front: a playing live TV player pauses until it comes back. */
    fun onScreenExit(isPlaying: Boolean) {
        if (isPlaying) {
            pausePlayer()
            // Set even when pausePlayer returned early because there was no player, so the next
            // onScreenEnter still calls resumePlayer.
            pausedOnScreenExit = true
        }
    }

    /** The fullscreen controls' play/pause: pauses a playing player, plays a paused one. */
    fun togglePlayPause() {
        // With no collector, livePlayerFlow keeps its last or initial false value, and a false
        // value here picks resume.
        if (livePlayerFlow.value) pausePlayer() else resumePlayer()
    }

    /** The fullscreen controls' mute button: mutes an unmuted player and unmutes a muted one. */
    fun toggleMute() {
        playerManager.setMuted(MediaType2.LIVE_TV, !mediaFlow.value)
    }

    /** The fullscreen controls' captions button: turns the player's captions over and keeps the choice. */
    fun toggleCaptions() {
        // The new value is derived from the stored one: a stored false gives enabled = true. That
        // value is applied to the player at once and then handed to the launched coroutine.
        val enabled = !captionsEnabledFlow.value
        playerManager.setClosedCaptionsEnabled(enabled)
        viewModelScope.launch { LoadClosedCaptionsCoroutine2(this@LiveTvPlayerViewModel, enabled) }
    }

    /** The fullscreen controls' retry: the live stream is prepared again after a playback error. */
    fun scheduleReconnect() {
        // Retries straight away; nothing is delayed here.
        playerManager.retryPlayer(MediaType2.LIVE_TV)
    }

    /**
     * Sends a MEDIA_COMPLETE event for a LIVE stream, with an empty list, to the tracker, then
     * ends the analytics session. A failure there is logged and not rethrown.
     */
    fun onMediaComplete() {
        val completeEvent = VideoItem(
            MediaEventType.MEDIA_COMPLETE,
            MediaInfo(
                type = StreamType.LIVE
            ), emptyList()
        )
        mediaAnalyticsTracker.handle(completeEvent)

        // End Adobe session for live TV completion
        try {
            AnalyticsManager.trackAdobeSessionEnd()
        } catch (e: Exception) {
            Timber.e(e, "Failed to track Adobe session end")
        }
    }

    /**
     * Pauses by looking up the controller view named exo_pause and clicking it, so the player's
     * own pause path runs. Returns at once if the holder has no player.
     */
    fun pausePlayer() {
        val mediaType = MediaType2.LIVE_TV
        val holder = playerManager.getOrCreateHolder(mediaType)
        val player = holder.player ?: return

        // The controller is enabled just for the click, and finally turns it off again on every
        // path.
        try {
            // Enable controller and click programmatically to simulate user pause
            player.setUseController(true)
            // getIdentifier returns 0 when no id of that name exists in the app package, which the
            // next check handles.
            val pauseButtonId = player.context.resources
                .getIdentifier("exo_pause", "id", player.context.packageName)
            if (pauseButtonId != 0) {
                val pauseButton = player.findViewById<View>(pauseButtonId)
                if (pauseButton != null) {
                    // Manager state changes only after the click. A missing id or view leaves the
                    // manager untouched and only logs.
                    pauseButton.performClick()

                    // Update manager state after successful pause
                    PlayerManager.setPlayingState(holder, false)
                    // Marked only when fullscreen; resumePlayer clears the mark again.
                    if (playerManager.fullscreenStateFlow.value) {
                        holder.wasPausedInFullscreen = true
                    }
                    playerManager.stopTracking(mediaType)

                    Timber.d("[$mediaType] Performed SDK pause click")
                } else {
                    Timber.w("[$mediaType] exo_pause button view is null")
                }
            } else {
                Timber.w("[$mediaType] exo_pause button not found in layout")
            }
        } catch (e: Exception) {
            Timber.e(e, "[$mediaType] Failed to perform pause click")
        } finally {
            // Disable the controller again
            player.setUseController(false)
        }
    }

    /**
     * Mirrors pausePlayer with exo_play. The early returns inside try still pass through finally,
     * so the controller is turned off again.
     */
    fun resumePlayer() {
        val mediaType = MediaType2.LIVE_TV
        val holder = playerManager.getOrCreateHolder(mediaType)
        val player = holder.player ?: return

        try {
            player.setUseController(true)

            val playButtonId = player.context.resources
                .getIdentifier("exo_play", "id", player.context.packageName)
            if (playButtonId == 0) {
                Timber.w("[$mediaType] exo_play button not found in layout")
                return
            }
            val playButton = player.findViewById<View>(playButtonId) ?: run {
                Timber.w("[$mediaType] exo_play button view is null")
                return
            }

            playButton.performClick()

            // After the click: playing state is set true, the fullscreen pause mark is cleared, a
            // pending LIVE_TV request is dropped, then audio focus, focus and tracking start in
            // that order.
            PlayerManager.setPlayingState(holder, true)
            holder.wasPausedInFullscreen = false
            holder.also {
                try {
                    // Cleared only when it names LIVE_TV, so a pending key for another media type
                    // is kept.
                    if (playerManager.pendingKey.value == mediaType) {
                        playerManager.pendingKey.value = null
                    }
                    playerManager.audioFocusManager.onPlaybackStarted()
                    playerManager.requestFocus(mediaType)
                    playerManager.startTracking(mediaType)

                    Timber.d("[$mediaType] Performed SDK play click")
                } catch (e: Exception) {
                    Timber.e(e, "[$mediaType] Failed to perform play click")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "[$mediaType] Failed to perform play click")
        } finally {
            player.setUseController(false)
        }
    }
}
