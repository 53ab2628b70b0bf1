package com.sky.core.player.addon.common.ads

data class AdOrigin(val type: AdType, val source: AdSource)

/** A live pre-roll is fetched from VAM by the client and played before the stream. */
fun livePrerollAdOrigin() = AdOrigin(type = AdType.CSAI, source = AdSource.VAM)
