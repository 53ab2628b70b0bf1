package com.sky.core.player.addon.common.playout

enum class CommonPlaybackType {
    Linear,
    LiveStb,
    Vod,
    VodStb,
    SingleLiveEvent,
    FullEventReplay,
    Download,
    Clip,
    Preview;

    /** A channel stream: Linear, on the app or a set-top box. */
    val isLinear: Boolean
        get() = this == Linear || this == LiveStb

    /** Video on demand, streamed: everything that is neither live nor downloaded. */
    val isVod: Boolean
        get() = !isLive() && this != Download

    fun isLive(): Boolean = isLinear || this == SingleLiveEvent
}
