package app.player

/**
 * State of a player's playback, in the order of the player's own states.
 */
enum class PlaybackState2 {
    IDLE,
    BUFFERING,
    READY,
    ENDED,
    UNKNOWN,
}
