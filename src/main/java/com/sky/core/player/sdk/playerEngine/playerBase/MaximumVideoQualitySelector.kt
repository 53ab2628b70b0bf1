package com.sky.core.player.sdk.playerEngine.playerBase

/** Holds the video quality cap that the engine's track selection must keep under. */
internal interface MaximumVideoQualitySelector {
    fun setMaximumVideoQuality(maximumBitrate: Int?, maxResolution: Pair<Int, Int>?)
}
