package com.sky.core.player.sdk.ads

import com.sky.core.player.addon.common.ads.AdBreakData

/**
 * The breaks that take up playback: with [byAds] those holding ads, otherwise those with a
 * duration (server-side breaks keep their place in the stream even when no ad data came with
 * them).
 */
fun List<AdBreakData>.filterNonEmpty(byAds: Boolean = true): List<AdBreakData> =
    filter { if (byAds) it.ads.isNotEmpty() else it.totalDuration > 0L }
