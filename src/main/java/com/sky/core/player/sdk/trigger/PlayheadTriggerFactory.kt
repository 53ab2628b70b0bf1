package com.sky.core.player.sdk.trigger

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItem
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemListener
import com.sky.core.player.sdk.playerEngine.playerBase.isWatched

object PlayheadTriggerFactory {

    /**
     * A break without ads never plays, so its start and end are reported to the listeners when
     * the playhead reaches its start. Live breaks are reported at their start too.
     */
    fun getEmptyAdBreakTriggers(
        isLive: Boolean,
        eventConsumer: List<PlayerEngineItemListener>,
        adBreakData: List<AdBreakData>,
    ): List<PlayheadTrigger> =
        adBreakData.filter { it.ads.isEmpty() }.map { adBreak ->
            EmptyAdBreakTrigger(if (isLive) adBreak.startTime.coerceAtLeast(0L) else adBreak.startTime) {
                eventConsumer.forEach {
                    it.onAdBreakStarted(adBreak)
                    it.onAdBreakEnded(adBreak)
                }
            }
        }

    /** A watched break is seeked over when the playhead reaches it again. */
    fun getSkipAdPlayheadTrigger(playerEngineItem: PlayerEngineItem, adBreak: AdBreakData): PlayheadTrigger? =
        if (adBreak.isWatched) {
            PlayheadTrigger(adBreak.startTime) { playerEngineItem.seek(adBreak.startTime + 1, true) }
        } else {
            null
        }
}
