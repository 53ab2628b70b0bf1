package com.sky.core.player.sdk.addon.adbreakpolicy

/** The rules the ad break policy applies when playback starts or seeks past ad breaks. */
data class AdBreakSeekRules(
    val contentPlaybackThresholdInSeconds: Long = DEFAULT_CONTENT_PLAYBACK_THRESHOLD_IN_SECONDS,
    val ignoreWatchedFlag: Boolean = true,
) {
    companion object {
        const val DEFAULT_CONTENT_PLAYBACK_THRESHOLD_IN_SECONDS = 0L
    }
}
