/*
 * Prepares server-side ad insertion data for a session. getSSAIdBreaks picks which ad breaks count
 * as stitched. makeSessionOptions copies the session options with a new start position. A start of
 * zero goes to the pre-roll break's start time, and any other position is mapped from main-content
 * time onto the stitched timeline.
 */
@file:JvmName("SSAIExtensionsKt")

package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.shared.StitchedUtils

internal fun getSSAIdBreaks(
    isCSAIEnabled: Boolean,
    adBreakData: List<AdBreakData>,
    isOnlyAdBreaksWithAds: Boolean = true
): List<AdBreakData> {
    // With client-side insertion on, no break is stitched, whatever isOnlyAdBreaksWithAds says.
    // Otherwise breaks without ads are dropped by default.
    return if (isCSAIEnabled) {
        emptyList()
    } else if (isOnlyAdBreaksWithAds) {
        adBreakData.filter { it.ads.isNotEmpty() }
    } else {
        adBreakData
    }
}

/**
 * replace the starting position in milliseconds value for SessionOptions instance
 */
@Suppress("demeterofLaw", "maxLineLength")
internal fun makeSessionOptions(playoutResponse: PlayoutResponse, sessionOptions: SessionOptions, adBreakData: List<AdBreakData>): SessionOptions {
    return sessionOptions.copy(startPositionInMilliseconds = checkForPreRollAd(playoutResponse.bookmark?.positionMS, sessionOptions.startPositionInMilliseconds, adBreakData))
}

/**
 * A start position of zero jumps to the pre-roll ad if there is one,
 * any other position is mapped onto the stitched timeline.
 */
@Suppress("demeterofLaw", "maxLineLength")
private fun checkForPreRollAd(bookMarkPosition: Long?, sessionOptionPosition: Long?, adBreakData: List<AdBreakData>): Long {
    // Session options win over the bookmark, with 0 when both are null. Example: options null and
    // bookmark 30000 give 30000, which is then converted.
    val position = sessionOptionPosition ?: bookMarkPosition ?: 0L
    var preRollAdStartTime: Long? = null
    if (position == 0L) {
        preRollAdStartTime = adBreakData.firstOrNull { it.positionWithinStream?.type == AdPositionType.PreRoll }?.startTime
    }
    return preRollAdStartTime ?: StitchedUtils.convertMainContentToStitchedPositionInMillis(adBreakData, position)
}
