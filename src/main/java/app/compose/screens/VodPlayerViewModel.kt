/*
 * Holds the VOD player screen's state as flows and drives PlayerManager, passing the VOD content
 * type on every call. Player-holder and repository flows become StateFlows through stateIn, which
 * keeps each upstream alive 5 s after its last subscriber leaves; local MutableStateFlows carry UI
 * state such as PiP, captions and controls. init starts collectors in viewModelScope, and
 * endSession tears down analytics, player and metadata in a fixed order.
 */
package app.compose.screens

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.ShareSheetStateRepository
import app.ads.VodPlaybackMetadataRepository
import app.player.MediaType2
import app.player.PlaybackState
import app.player.PlayerManager
import app.player.event.PlayerListener
import app.session.TveSessionState
import app.session3.SessionWrapper
import com.talrebex.vlanalytics.AnalyticsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class VodPlayerViewModel(
    private val playlistPresenceRepository: FlagHolder,
    val playerManager: PlayerManager,
    private val mediaAnalyticsTracker: PlayerListener,
    appContext: Context,
    val talreBexPlayerRepository: TveSessionState,
    val sessionWrapper: SessionWrapper?,
    private val vodPlaybackMetadataRepository: VodPlaybackMetadataRepository,
    private val shareSheetStateRepository: ShareSheetStateRepository,
) : ViewModel() {

    /**
     * Stays null until VideoIdUpdater stores the first id; while it is null, VideoIdUpdater does
     * not call onExitPip.
     */
    var currentVideoId: String? = null
    val contentType = MediaType2.VOD   // always VOD

    /**
     * Turned true by endSession; nothing in this class sets it back to false.
     */
    val sessionEnded = MutableStateFlow(false)

    var activeJob: Job? = null
    var loadJob: Job? = null
    var shareJob: Job? = null
    private var playbackJob: Job? = null

    /**
     * Reads false until signedIn emits; WhileSubscribed(5_000) keeps the upstream collected for 5
     * s after the last collector stops.
     */
    val isRemote = talreBexPlayerRepository.signedIn.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    /**
     * Observes the same key that ClosedCaptionLoader writes, so a stored change shows up here.
     */
    val isClosedCaptionsEnabled = talreBexPlayerRepository.preferenceDataStore
        .observeBoolean("IS_VL_PLAYER_CC_ENABLED_KEY")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    private val _isInPip = MutableStateFlow(false)
    val isInPip: StateFlow<Boolean> get() = _isInPip.asStateFlow()
    private val _areCaptionsToggledOn = MutableStateFlow(false)
    val areCaptionsToggledOn: StateFlow<Boolean> get() = _areCaptionsToggledOn.asStateFlow()

    /**
     * With one extra buffer slot, tryEmit never suspends: it returns false when a signal is
     * already pending, and with no collector the signal is lost.
     */
    val _refreshPlaylistSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Raised by one in onPipChanged while playing, e.g. 2 becomes 3, so each such change yields a
     * new distinct value.
     */
    val dataRefreshTrigger = MutableStateFlow(0)
    private val _isFullscreen = MutableStateFlow(false)
    /**
     * Collected by PlaybackFlowCollector, which pairs each value with the previous one.
     */
    val playbackState = MutableStateFlow(false)
    val userInteractions = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** The player controls show on start; flowCollectCoroutine hides them 5 s after the last interaction while auto-hide is on. */
    val controlsVisible = MutableStateFlow(true)
    val autoHideEnabled = MutableStateFlow(true)

    val playlistState: StateFlow<Any?> = playlistPresenceRepository.enabledFlow

    /**
     * These coroutines live as long as viewModelScope and are cancelled when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch { flowCollectCoroutine(this@VodPlayerViewModel) }
        viewModelScope.launch { counterCollectCoroutine(this@VodPlayerViewModel) }
        // The playlist, playback-ready and player-event collectors are in no file of the repo
        // (PlaybackFlowCollector's handler neither); they come back with the VOD screen.
        viewModelScope.launch { VideoLoadCollector(this@VodPlayerViewModel) }

        playbackJob?.cancel()
        // launchIn collects signedIn with no action, keeping its upstream active until
        // viewModelScope ends.
        playbackJob = talreBexPlayerRepository.signedIn.launchIn(viewModelScope)
    }

    /**
     * pipModeFlow reads the holder's playing state, while mediaState below reads pipStateFlow.
     */
    val pipModeFlow: StateFlow<Boolean> = playerManager.getOrCreateHolder(contentType).playingState
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val playbackStatusFlow: StateFlow<PlaybackState> =
        playerManager.getOrCreateHolder(contentType).playbackState
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), initialPlaybackState)

    val durationMs: StateFlow<Long> = playerManager.getOrCreateHolder(contentType).durationMs
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0L)
    val positionMs: StateFlow<Long> = playerManager.getOrCreateHolder(contentType).positionMs
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0L)

    val mediaState: StateFlow<Boolean> = playerManager.pipStateFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val isLoading: StateFlow<Boolean> = playerManager.observePlayerStatus(contentType)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Mirrors observeLoadingState, the same flow VideoLoadCollector uses to unmute the player when
     * it reads false.
     */
    val hasError: StateFlow<Boolean> = playerManager.observeLoadingState(contentType)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Order: flag the end, report MEDIA_COMPLETE, end the analytics session, stop tracking before
     * the player is destroyed, then clear metadata and cancel activeJob.
     */
    fun endSession() {
        sessionEnded.value = true
        mediaAnalyticsTracker.handle(app.media.VideoItem(app.media.MediaEventType.MEDIA_COMPLETE, app.media.MediaInfo(type = app.media.StreamType.VOD), emptyList()))
        // A failing analytics call is logged and swallowed, so the teardown below still runs.
        try {
            AnalyticsManager.trackAdobeSessionEnd()
        } catch (e: Exception) {
            Timber.d(e, "Failed to track Adobe session end")
        }
        playerManager.stopTracking(contentType)
        playerManager.destroyPlayer(contentType)
        vodPlaybackMetadataRepository.clear()
        activeJob?.cancel()
        activeJob = null
    }

    fun requestRefresh() { _refreshPlaylistSignal.tryEmit(Unit) }

    fun checkShareState() {
        // Starts delayResetCoroutine only while the share sheet is showing; otherwise does
        // nothing.
        if (shareSheetStateRepository.isShowing.value) {
            viewModelScope.launch { delayResetCoroutine(this@VodPlayerViewModel) }
        }
    }

    fun onPipChanged(isInPip: Boolean) {
        viewModelScope.launch {
            _isInPip.value = isInPip
            // Entering or leaving PiP while playing bumps dataRefreshTrigger, e.g. 4 to 5; while
            // paused, only isInPip changes.
            if (playerManager.getOrCreateHolder(contentType).playingState.value) {
                dataRefreshTrigger.value += 1
            }
        }
    }

    fun toggleClosedCaptions() {
        val current = _areCaptionsToggledOn.value
        // Going from false to true turns captions on and requests a refresh; going from true to
        // false only turns them off.
        _areCaptionsToggledOn.value = !current
        if (!current) requestRefresh()
    }

    /** Seeks the player to the position chosen on the timeline. */
    fun seekTo(position: Long) {
        // ?. skips the seek while the holder has no player.
        playerManager.getOrCreateHolder(contentType).player?.seekTo(position)
    }

    /** Each new position goes to the tracker as a ping, videoposition the position in ms. */
    fun onPlaybackChanged(positionMs: Long) = mediaAnalyticsTracker.handle(
        app.media.VideoItem(app.media.MediaEventType.MEDIA_PING, app.media.MediaInfo(type = app.media.StreamType.VOD), listOf(app.media.Param("videoposition", positionMs.toString())))
    )

    /** The screen went inactive: a playing player pauses (resumed later), unless it plays on in picture-in-picture or full screen. */
    fun pauseForInactiveScreen() {
        // Reads pipStateFlow.value directly rather than mediaState, whose stateIn copy may be
        // stale when it has no subscribers.
        if (!playerManager.pipStateFlow.value && !playerManager.fullscreen) playerManager.suspendPlayer(contentType)
    }

    /** The overlay came back after picture-in-picture: the controls show again. */
    fun onOverlayDismissed() {
        controlsVisible.value = true
    }

    companion object {
        private val initialPlaybackState = PlaybackState.IDLE
    }
}
