package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData

/**
 * Seek, but queue the start of each given ad break ahead of the target position
 * so that this seek does not skip over them.
 */
internal class AdBreakAwareSeekAction(
    private val adBreaks: List<AdBreakData>,
    private val positionInMilliseconds: Long,
    private val sessionController: SessionControllerImpl,
    private val exact: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The queue order is each ad break start, in list order, then the target. Ad break entries
        // are always flagged true. With no ad breaks, only the target is queued.
        val seekQueue = mutableListOf<Pair<Long, Boolean>>()
        seekQueue.addAll(adBreaks.map { it.startTime to true })
        seekQueue.add(
            positionInMilliseconds to (
                sessionController.isSeekAroundAdBreak(positionInMilliseconds) || exact
            ),
        )
        sessionController.playerEngineItem.updateSeekQueueAndSeek(seekQueue)
    }
}
