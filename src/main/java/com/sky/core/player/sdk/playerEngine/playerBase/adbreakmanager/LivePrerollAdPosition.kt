/*
 * Snapshot of the current live-preroll ad and its break. It holds the player position, and that
 * position plus the durations of the earlier ads in the break. Equality compares all four fields.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

internal class LivePrerollAdPosition(
    val adPositionMillis: Long,
    val adBreakPositionMillis: Long,
    val ad: AdData,
    val adBreak: AdBreakData,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LivePrerollAdPosition) return false
        if (adPositionMillis != other.adPositionMillis) return false
        if (adBreakPositionMillis != other.adBreakPositionMillis) return false
        if (ad != other.ad) return false
        if (adBreak != other.adBreak) return false
        return true
    }

    /**
     * Folds the same four fields with multiplier 31, so equal positions always get equal hashes.
     */
    override fun hashCode(): Int =
        ((adPositionMillis.hashCode() * 31 + adBreakPositionMillis.hashCode()) * 31 + ad.hashCode()) * 31 +
            adBreak.hashCode()

    override fun toString(): String =
        "LivePrerollAdPosition(adPositionMillis=$adPositionMillis, adBreakPositionMillis=$adBreakPositionMillis, ad=$ad, adBreak=$adBreak)"
}
