package network.model

import kotlinx.serialization.Serializable

/**
 * Defaults to null so decoding still succeeds when the payload has no secondary program.
 */
@Serializable(with = NetworkNowPlayingSerializer::class)
data class NetworkNowPlaying(
    val secondary: NetworkNowPlayingProgramDto? = null
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, secondary: NetworkNowPlayingProgramDto?) : this(if ((seen1 and 0x1) == 0) null else secondary)
}
