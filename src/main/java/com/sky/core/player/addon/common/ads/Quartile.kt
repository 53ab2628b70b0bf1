package com.sky.core.player.addon.common.ads

/**
 * enum representative of the possible quartile positions
 */
enum class Quartile {
    /**
     * UNKNOWN comes first, so its ordinal is zero, before any real quartile.
     */
    UNKNOWN,
    FIRST_QUARTILE,
    MID_POINT,
    THIRD_QUARTILE,
    VIEWED_TO_COMPLETION
}
