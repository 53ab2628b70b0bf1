/*
 * Contract for the advert service behind the MediaTailor add-on. A session is started from a
 * bootstrap URL and is then given playback position, non-linear ad events, quartiles and retry
 * notices. It is finally destroyed, with a note of whether it ended in error.
 */
package com.sky.core.player.sdk.addon.mediaTailor

import com.sky.core.player.addon.common.ads.AdQuartileListener
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.error.CommonPlayerError

import kotlin.ranges.ClosedRange

internal interface MediaTailorAdvertService : AdQuartileListener {
    suspend fun startSession(bootstrapUrl: String): String
    fun currentPositionUpdated(positionInMs: Long)
    fun destroySession(endedInError: Boolean)
    fun nonLinearAdEnded(nonLinearAdData: NonLinearAdData)
    fun nonLinearAdShown(nonLinearAdData: NonLinearAdData)
    fun nonLinearAdStarted(nonLinearAdData: NonLinearAdData)
    fun refreshTracking(rangeInMilliseconds: ClosedRange<Long>?)
    fun sessionWillRetry(error: CommonPlayerError)
}
