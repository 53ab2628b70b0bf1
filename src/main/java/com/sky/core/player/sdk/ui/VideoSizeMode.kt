package com.sky.core.player.sdk.ui

/**
 * Ordinals are used as resize mode values and as the XML attribute value, so keep this order.
 */
enum class VideoSizeMode {
    /**
     * The video will be resized to match the player's width.
     */
    FIT_WIDTH,

    /**
     * The video will be resized to match the player's height.
     */
    FIT_HEIGHT
}
