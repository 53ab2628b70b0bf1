package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak

/** Finds the break and advert that the player's ad data stands for, to report them. */
internal interface MediaTailorAdRepository {
    fun getAdTimingEventFor(ad: AdData, adBreak: AdBreakData): MediaTailorAdTimingEvent?
}

/** The ad repository of a live preroll's breaks. */
internal interface MediaTailorLivePrerollAdRepository : MediaTailorAdRepository

/** Told of the live preroll breaks that a session's bootstrap brought. */
internal interface LivePrerollAdRepositoryListener {
    fun onLivePrerollVmapAdBreaksReceived(livePrerollAdBreaks: List<VmapAdBreak>)
}
