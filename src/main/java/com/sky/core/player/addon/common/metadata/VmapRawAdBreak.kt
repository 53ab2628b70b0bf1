/*
 * Holds one ad break with its ads, tracking entries and time offset. Both the break's position and
 * its start time are derived from that offset.
 */
package com.sky.core.player.addon.common.metadata

import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.internal.util.getTimeInMillis

data class VmapRawAdBreak(
    var breakId: String? = null,
    var breakType: String? = null,
    var timeOffset: String = "",
    var allowMultipleAds: Boolean = true,
    var followRedirects: Boolean? = null,
    var sourceId: String? = null,
    val ads: List<VastRawAd> = mutableListOf(),
    var adUri: String? = null,
    var trackingList: MutableList<Tracking> = mutableListOf()
) {
    /**
     * "start" gives PreRoll and "end" gives PostRoll. Every other offset counts as MidRoll.
     */
    val adPosition: AdPositionType
        get() = when (timeOffset) {
            "start" -> AdPositionType.PreRoll
            "end" -> AdPositionType.PostRoll
            else -> AdPositionType.MidRoll
        }

    /**
     * Pre-rolls sit at 0 and post-rolls at Long.MAX_VALUE, so those two values bound any mid-roll
     * time. Other offsets are converted by getTimeInMillis.
     */
    val timeOffsetPosition: Long
        get() = when (timeOffset) {
            "start" -> 0
            "end" -> Long.MAX_VALUE
            else -> timeOffset.getTimeInMillis()
        }

    companion object
}
