package com.sky.core.player.sdk.common

/**
 * Each code is set explicitly, so it does not depend on declaration order.
 */
enum class PlayerStateCode(val code: Int) {
    Null(0), // default state equivalent to null player.playbackState
    Loading(1),
    Playing(2),
    Paused(3),
    Seeking(4),
    Buffering(5),
    Stopped(6),
    Finished(7)
}
