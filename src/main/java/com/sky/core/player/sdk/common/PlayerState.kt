package com.sky.core.player.sdk.common

/**
 * STOPPED is the initial state, before any MediaItem is supplied.
 */
enum class PlayerState {
    // Player has been freshly initialized, and not had any
    // input MediaItem supplied yet.
    STOPPED,
    // Player is actively playing the content.
    PLAYING,
    // Player is paused, but playing can be re-triggered.
    PAUSED,
    // Active rebuffering of content.
    REBUFFERING,
    // Player is finished, and the stream has been fully played.
    FINISHED,
    // Player is seeking to a specific timestamp.
    SEEKING,
    // Loading media metadata (manifest parsing)
    LOADING
}
