/*
 * Groups a session's start options. Only startingBitrateCap is a var, so it can change after
 * construction while every other option stays fixed.
 */
package com.sky.core.player.addon.common.session

data class CommonSessionOptions(
    val advertisingEnabled: Boolean,
    val startPositionInMilliseconds: Long?,
    val isAdsOnPauseEnabled: Boolean,
    val startMuted: Boolean,
    val isPrefetch: Boolean,
    val livePrerollEnabled: Boolean,
    val isInfiniteDvrWindow: Boolean,
    var startingBitrateCap: Int?
) {}
