/*
 * Abstracts how a live preroll analytics session is created from a list of VMAP ad breaks.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak

internal interface LivePrerollAnalyticsSessionFactory {
    fun createSession(
        livePrerollVmapBreaks: List<VmapAdBreak>
    ): MediaTailorLivePrerollAnalyticsSession
}
