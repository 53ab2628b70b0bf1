package network.model

import kotlinx.serialization.Serializable

/**
 * Defaults to null so decoding still succeeds when the payload has no secondary program.
 */
@Serializable
data class NetworkNowPlaying(
    val secondary: NetworkNowPlayingProgramDto? = null
)
