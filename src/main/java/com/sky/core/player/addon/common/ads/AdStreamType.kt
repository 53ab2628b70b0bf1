package com.sky.core.player.addon.common.ads

/** InStream: the ads are stitched into the main stream; Separate: they play as their own stream. */
enum class AdStreamType {
    InStream,
    Separate
}
