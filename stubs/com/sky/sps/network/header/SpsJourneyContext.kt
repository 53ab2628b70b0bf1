// Stand-in for the playout client's journey context header values (com.sky.sps), named as the SDK's journey contexts.
package com.sky.sps.network.header

enum class SpsJourneyContext {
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
