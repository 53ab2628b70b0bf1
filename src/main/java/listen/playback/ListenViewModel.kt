/*
 * Drives a listen screen for audio streams. Session and stream data are merged into streamState,
 * and the selected stream, a busy flag and cast status are merged into uiState. play finds a
 * stream URL, either as given or by looking it up in the guide repository, then emits a
 * GuideSelected event followed by a cast or on-device play command. The init block watches both
 * state flows and sends the selected stream to the media session holder each time its guideId
 * changes. events and commands are shared flows with no replay, so anything emitted while no
 * collector is active is lost.
 */
package listen.playback

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import analytics.AnalyticsTracker
import app.player.event.PlayerListener
import app.audio.Stream
import app.cache.CastCommand
import app.cache.ErrorEvent
import app.cache.GuideSelected
import app.cache.ListenCommand
import app.cache.ListenEvent
import app.cache.ListenUiState
import app.cache.LoadingEvent
import app.cache.PlayCommand
import app.cache.StreamsState
import app.cast.CastManager
import app.credentials.TuneInStreamIds
import app.flags.RemoteConfigManager
import app.guide.GuideRepository
import audio.controller.ControllerHolder
import app.result.Resource
import app.session3.SessionWrapper
import app.streams.GetAudioStreams
import cast.media.CastMediaRequest
import com.eltevio.android.feature.listen.navigation.ListenRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import player.request.PlayRequest

@HiltViewModel
class ListenViewModel @Inject constructor(
    val getAudioStreams: GetAudioStreams,
    val guideRepository: GuideRepository,
    val analyticsSender: AnalyticsTracker,
    val mediaAnalyticsTracker: PlayerListener,
    sessionWrapper: SessionWrapper,
    savedStateHandle: SavedStateHandle,
    appConfigLoader: RemoteConfigManager,
    val castManager: CastManager,
    val playbackSessionHolder: ControllerHolder,
) : ViewModel() {

    /**
     * Both ids are read from remote config once, when the ViewModel is built, so later config
     * changes do not reach this instance.
     */
    val tuneInLabels = TuneInStreamIds(
        appConfigLoader.appConfigRepository.remoteConfig.getString("tune_in_msnow"),
        appConfigLoader.appConfigRepository.remoteConfig.getString("tune_in_cnbc"),
    )

    /**
     * Decoded once from the navigation arguments held in savedStateHandle.
     */
    val route: ListenRoute = savedStateHandle.toRoute()

    /**
     * combine waits until both sources have emitted, so the state stays Loading until then.
     * WhileSubscribed(5000) keeps the upstream running for 5 seconds after the last collector
     * leaves, so a quick resubscribe such as a rotation does not restart it.
     */
    val streamState: StateFlow<StreamsState> = combine(
        sessionWrapper.createFlow(),
        getAudioStreams.streams,
    ) { session, streams ->
        StreamsState.Loaded(session, streams)
    }
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = StreamsState.Loading,
        )

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * value.
     */
    private val _events = MutableSharedFlow<ListenEvent>()
    val events: SharedFlow<ListenEvent> = _events

    /** Commands for the screen: play on the device or cast. */
    private val _commands = MutableSharedFlow<ListenCommand>()
    val commands: SharedFlow<ListenCommand> = _commands

    /**
     * Null until a caller sets it. uiState and the media session sync both read it.
     */
    val selectedStream = MutableStateFlow<Stream?>(null)

    private val isBusy = MutableStateFlow(false)

    /**
     * Stays null until each of the five flows has emitted at least once.
     */
    val uiState: StateFlow<ListenUiState?> = combine(
        selectedStream,
        isBusy,
        castManager.connectedFlow,
        castManager.playingFlow,
        castManager.deviceName,
    ) { stream, busy, connected, castState, deviceName ->
        ListenUiState(stream, busy, connected, castState, deviceName)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null,
        )

    /**
     * launchIn runs for the life of viewModelScope, so this collector keeps streamState and
     * uiState subscribed and their WhileSubscribed timeout does not stop them while the ViewModel
     * lives.
     */
    init {
        // Keeps the media session metadata in line with the selected stream.
        combine(
            streamState.filterIsInstance<StreamsState.Loaded>(),
            uiState.filterNotNull(),
        ) { _, state ->
            state.stream
        }
            .filterNotNull()
            .distinctUntilChangedBy { it.guideId }
            .onEach { stream ->
                playbackSessionHolder.updateNowPlaying(
                    mediaId = stream.guideId,
                    title = stream.program?.title,
                    artworkUrl = null,
                    source = stream.station,
                )
            }
            .launchIn(viewModelScope)
    }

    fun play(
        streamUrl: String?,
        title: String,
        subtitle: String,
        description: String,
        imageUrl: String,
        stream: Stream,
    ) {
        // Each call starts its own coroutine, so overlapping calls run independently and may each
        // emit commands.
        viewModelScope.launch {
            // A blank URL also takes the guide path. Because catch is empty, an exception from the
            // guide flow ends collection quietly and no event is emitted for it.
            if (streamUrl.isNullOrBlank()) {
                // No stream URL given: resolve it through the guide first.
                guideRepository.guideFlow(stream.guideId)
                    .catch { }
                    .collectLatest { result ->
                        when (result) {
                            is Resource.Loading -> _events.emit(LoadingEvent(subtitle, description, imageUrl))
                            is Resource.Success -> {
                                val event = GuideSelected(
                                    title,
                                    result.data.url,
                                    subtitle,
                                    description,
                                    imageUrl,
                                    title,
                                )
                                _events.emit(event)
                                // The command is emitted after the event has been delivered,
                                // because each emit suspends until collectors receive it.
                                emitPlaybackCommand(event)
                            }
                            is Resource.Error -> _events.emit(ErrorEvent(result.message))
                        }
                    }
            } else {
                val event = GuideSelected(
                    title,
                    streamUrl,
                    subtitle,
                    description,
                    imageUrl,
                    title,
                )
                _events.emit(event)
                // Same order as the guide path, with the event first and the command second.
                emitPlaybackCommand(event)
            }
        }
    }

    /** Casts when a cast session is connected, otherwise plays on the device. */
    private suspend fun emitPlaybackCommand(event: GuideSelected) {
        // The connection state is read once, at the time of the call, so connecting or
        // disconnecting later does not redirect a command that was already emitted.
        if (castManager.connectedFlow.value) {
            // CastMediaRequest takes the title first.
            _commands.emit(
                CastCommand(
                    CastMediaRequest(event.title, event.streamUrl, event.subtitle, event.description, event.imageUrl)
                )
            )
        } else {
            // PlayRequest takes the title last, after the URL, subtitle, description and image.
            _commands.emit(
                PlayCommand(
                    PlayRequest(event.streamUrl, event.subtitle, event.description, event.imageUrl, event.title)
                )
            )
        }
    }
}
