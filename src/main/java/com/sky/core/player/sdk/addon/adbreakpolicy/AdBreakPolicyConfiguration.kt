package com.sky.core.player.sdk.addon.adbreakpolicy

/**
 * How ad breaks are enforced: content must have played contentPlaybackThresholdInSeconds before
 * a skipped break is played, and ignoreWatchedFlag plays breaks again even when watched.
 */
data class AdBreakPolicyConfiguration(
    val contentPlaybackThresholdInSeconds: Long = AdBreakSeekRules.DEFAULT_CONTENT_PLAYBACK_THRESHOLD_IN_SECONDS,
    val ignoreWatchedFlag: Boolean = true,
)
