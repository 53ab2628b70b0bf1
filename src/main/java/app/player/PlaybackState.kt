package app.player

/**
 * State of a player's playback, in the order of the player's own states.
 */
enum class PlaybackState {
    IDLE,
    BUFFERING,
    READY,
    ENDED,
    UNKNOWN,
}
