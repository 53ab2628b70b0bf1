package app.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.DataFetchPolicy
import app.model.video.VideoRail
import app.player.AccessStatus
import app.player.MediaType2
import app.player.PlayerManager
import app.session.TveSessionRepository
import app.tvauth.AuthEvents
import app.ui.watch.ContentState
import app.ui.watch.WatchUiContent
import app.ui.watch.WatchUiError
import app.ui.watch.WatchUiLoading
import app.ui.watch.WatchUiState
import app.views.AppState
import app.watch.WatchEvent
import app.watch.WatchSellaLixClick
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class WatchViewModel @Inject constructor(
    val contentRepository: AppState,
    talreBexAuthRepository: TveSessionRepository,
    val playerManager: PlayerManager
) : ViewModel() {

    private val refreshingState = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = refreshingState.asStateFlow()

    internal val mutableUiState = MutableStateFlow<WatchUiState>(WatchUiLoading)

    /** What the screen is to open next; the screen hands it to its navigation and clears it. */
    internal val errorState = MutableStateFlow<WatchEvent?>(null)
    val error: StateFlow<WatchEvent?> = errorState.asStateFlow()

    /**
     * Buffered so that sending from init does not suspend before the screen starts collecting.
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<Unit>(Channel.BUFFERED)
    val eventFlow: Flow<Unit> = eventChannel.receiveAsFlow()

    val liveTvAccess = playerManager.observePlayerStatus(MediaType2.LIVE_TV)

    /**
     * Emits only once all five sources have a value. Auth and access fields are applied on top
     * of each content state. Other states pass through unchanged. The access status gives
     * isVideoFree (FREE) and isEntitlementResolved (anything but UNKNOWN).
     */
    val uiState: StateFlow<WatchUiState> = combine(
        mutableUiState,
        talreBexAuthRepository.preferenceDataStore.observeString("tve_auth_token"),
        talreBexAuthRepository.signedIn,
        talreBexAuthRepository.preferenceDataStore.observeBoolean("tve_signed_in"),
        playerManager.playbackState
    ) { state, authToken, authState, signedIn, access ->
        if (state is WatchUiContent) {
            state.copy(
                authToken = authToken,
                isAuthenticated = authState,
                isSignedIn = signedIn,
                isVideoFree = access == AccessStatus.FREE,
                isEntitlementResolved = access != AccessStatus.UNKNOWN
            )
        } else {
            state
        }
    }.catch { e ->
        emit(WatchUiError(e))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, WatchUiLoading)

    init {
        // Each auth event asks the screen to scroll back to the top
        AuthEvents.events.onEach {
            eventChannel.send(Unit)
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            loadContent()
        }
    }

    private suspend fun loadContent() {
        try {
            refreshingState.value = true
            val content = contentRepository.fetchItems(DataFetchPolicy.PreferRemote)
            updateContent(content)
            // On failure this line is skipped, and handleError clears the flag instead.
            refreshingState.value = false
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    private fun updateContent(content: List<VideoRail>) {
        val state = WatchUiContent(
            ContentState(
                content = content,
                isLiveTvEnabled = playerManager.observePlayerStatus(MediaType2.LIVE_TV).value,
                isPipEnabled = playerManager.pipStateFlow.value
            )
        )
        mutableUiState.value = state
        viewModelScope.launch {
            collectLiveTv()
        }
    }

    private suspend fun handleError(e: Throwable) {
        delay(100L)
        refreshingState.value = false
        mutableUiState.value = WatchUiError(e)
    }

    /** Mutes or unmutes the live TV player. */
    fun onMuteToggle() {
        playerManager.setMuted(MediaType2.LIVE_TV, !playerManager.observeMuteState(MediaType2.LIVE_TV).value)
    }

    /** The live TV sign-in opens the TV-provider search. */
    fun onSignInClick() {
        errorState.value = WatchSellaLixClick
    }

    /** A live TV player paused while the app was away plays again. */
    fun onLiveTvResume() {
        if (playerManager.active) {
            playerManager.active = false
            playerManager.playPlayer(MediaType2.LIVE_TV)
        }
    }

    fun retry() {
        // While loading, collectLiveTv ignores updates until new content arrives.
        mutableUiState.value = WatchUiLoading
        viewModelScope.launch {
            loadContent()
        }
    }
}
