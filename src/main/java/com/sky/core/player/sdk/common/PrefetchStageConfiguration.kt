/*
 * Chooses whether prefetching stops at ads or includes them.
 */
package com.sky.core.player.sdk.common

enum class PrefetchStageConfiguration {
    STOP_AT_ADS,
    INCLUDE_ADS,
}
