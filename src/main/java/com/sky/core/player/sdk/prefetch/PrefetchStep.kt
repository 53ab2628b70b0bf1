/*
 * Names the stages of a prefetch, declared from Init to InitPrefetching.
 */
package com.sky.core.player.sdk.prefetch

internal enum class PrefetchStep {
    Init,
    OVP,
    Drm,
    VAM,
    Ads,
    InitPrefetching,
}
