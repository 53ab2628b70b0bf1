/*
 * Groups the linear ad breaks and non-linear ads; it counts as empty only when both lists are
 * empty.
 */
package com.sky.core.player.addon.common.ads

data class AdBreakDataHolder(
    val adBreaks: List<AdBreakData>,
    val nonLinearAds: List<NonLinearAdData>
) {
    fun isEmpty(): Boolean {
        return adBreaks.isEmpty() && nonLinearAds.isEmpty()
    }

    companion object {
        fun empty() =
            AdBreakDataHolder(emptyList(), emptyList())
    }
}
