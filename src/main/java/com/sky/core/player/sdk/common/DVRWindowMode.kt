package com.sky.core.player.sdk.common

/**
 * Modes for interpreting the DVR window.
 */
enum class DVRWindowMode {
    DEFAULT,
    EXTENDED,
    INFINITE
}
