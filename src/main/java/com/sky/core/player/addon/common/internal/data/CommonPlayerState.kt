package com.sky.core.player.addon.common.internal.data

/**
 * Generic player state.
 */
enum class CommonPlayerState {

    /**
     * Player is stopped.
     */
    STOPPED,

    /**
     * Player is playing.
     */
    PLAYING,

    /**
     * Player is buffering.
     */
    BUFFERING,

    /**
     * Player is paused.
     */
    PAUSED,

    /**
     * Player is in unknown state.
     */
    UNKNOWN
}
