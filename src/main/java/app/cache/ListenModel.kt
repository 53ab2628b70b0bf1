package app.cache

import app.audio.Stream
import cast.media.CastMediaRequest
import player.request.PlayRequest

/** The listen screen's stations: loading until the first list arrives. */
sealed interface StreamsState {
    data object Loading : StreamsState

    /** [offline] is the network gate's flag, [streams] the stations. */
    data class Loaded(val offline: Boolean, val streams: List<Stream>) : StreamsState
}

/** The selected stream, whether a load is running, and the cast session the screen shows. */
data class ListenUiState(
    val stream: Stream?,
    val busy: Boolean,
    val castConnected: Boolean,
    val castPlaying: Boolean,
    val deviceName: String?,
)

/** What the listen screen reports while a station is chosen. */
sealed interface ListenEvent

data class LoadingEvent(val subtitle: String, val description: String, val imageUrl: String) : ListenEvent

/** A station whose stream URL is known: what plays or is cast. */
data class GuideSelected(
    val title: String,
    val streamUrl: String,
    val subtitle: String,
    val description: String,
    val imageUrl: String,
    val label: String,
) : ListenEvent

data class ErrorEvent(val message: String?) : ListenEvent

/** What the listen screen does next: play on the device or cast. */
sealed interface ListenCommand

data class PlayCommand(val request: PlayRequest) : ListenCommand

data class CastCommand(val request: CastMediaRequest) : ListenCommand
