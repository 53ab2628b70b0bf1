package com.sky.core.player.addon.common.session

/** How far a prefetched session got before playback was asked for. */
enum class PrefetchStage {
    NotApplicable,
    Initialised,
    VideoProviderComplete,
    VamComplete,
    AdInitialisationComplete,
    EngineIdle
}
