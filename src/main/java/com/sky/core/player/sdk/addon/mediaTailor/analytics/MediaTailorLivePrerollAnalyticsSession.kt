/*
 * Contract for a live preroll analytics session that receives ad and quartile events, exposes its
 * VMAP breaks and says whether the session should be cleared.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdQuartileListener
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak

internal interface MediaTailorLivePrerollAnalyticsSession : AdQuartileListener, AdListener {
    fun shouldClearSession(): Boolean
    fun obtainLivePrerollAdBreaks(): List<VmapAdBreak>
}
