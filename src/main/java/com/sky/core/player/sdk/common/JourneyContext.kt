/*
 * Labels the kind of playback journey, such as binge, retry or autoplay.
 */
package com.sky.core.player.sdk.common

enum class JourneyContext {
    BINGE,
    STANDARD,
    ASSET_RETRY,
    VPF_RETRY,
    ERROR_RETRY,
    AUTOPLAY,
    PRE_FETCH,
    LIVE_PREVIEW,
    IMMERSIVE_HIGHLIGHTS,
    MINI_PLAYER,
    UMV_REFRESH,
}
