package app.ads

import kotlinx.coroutines.flow.MutableStateFlow

/** The metadata of the VOD item playing now (for its ads and reports); the VOD player clears it when its session ends. */
class VodPlaybackMetadataRepository {
    val metadata = MutableStateFlow<Any?>(null)

    fun clear() {
        metadata.value = null
    }
}
