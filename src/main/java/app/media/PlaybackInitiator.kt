package app.media

/**
 * Status of an audio event; listeners match on the order of the constants.
 */
enum class PlaybackInitiator {
    AUDIO_INITIATED,
    AUDIO_READY,
    AUDIO_START,
    AUDIO_ENDED,
    AUDIO_PAUSE,
    AUDIO_CLOSED,
    AUDIO_TRANSITIONS,
    AUDIO_BUFFER_START,
    AUDIO_BUFFER_COMPLETE,
    AUDIO_ERROR,
}
