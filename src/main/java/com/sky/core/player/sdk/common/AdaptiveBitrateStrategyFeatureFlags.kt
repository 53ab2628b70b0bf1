/*
 * Adaptive bitrate feature flags, each a distinct bit; bitwise packs a set into an int mask, so
 * both flags give 3 and none gives 0.
 */
package com.sky.core.player.sdk.common

import java.util.EnumSet

enum class AdaptiveBitrateStrategyFeatureFlags(
        val id: Int
) {
    VOD_PLAYBACK_RATE(1),
    DYNAMIC_BUFFER_SIZE(2);

    companion object {
        fun EnumSet<AdaptiveBitrateStrategyFeatureFlags>.bitwise(): Int = this.fold(0) { acc, flag ->
            acc or flag.id
        }

        fun none(): EnumSet<AdaptiveBitrateStrategyFeatureFlags> = EnumSet.noneOf(AdaptiveBitrateStrategyFeatureFlags::class.java).clone()
    }
}
