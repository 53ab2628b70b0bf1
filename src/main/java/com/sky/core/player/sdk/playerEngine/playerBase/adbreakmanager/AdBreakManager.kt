/*
 * Builds multi-line log text for AdBreakData, and the AdBreakData.logStr at the end dispatches to
 * the formatter for each subtype. The Original form prints only the start time that matches its
 * stream type and prints NA for the other one. The SSAIModified form prints both start times plus
 * originalStartTime. Every entry ends with a newline and a dashed separator, so joined entries
 * stay readable.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdStreamType

/**
 * Entries are appended with no separator beyond each entry's own trailing line, and an empty list
 * yields an empty string.
 */
fun incomingAdBreaksStr(incoming: List<AdBreakData>): String = buildString {
    incoming.forEach {
        append("incoming=${it.logStr()}")
    }
}

fun AdBreakData.Original.logStr(): String = StringBuilder()
    .append("${this::class.simpleName}")
    .append(", streamType=$streamType")
    .append(", identifier=$identifier")
    .append(", positionWithinStream=$positionWithinStream")
    .append(", ${if (streamType == AdStreamType.InStream) "getStitchedStartTime()=${stitchedStartTime}," else "getStitchedStartTime()=NA"}")
    .append(" ${if (streamType == AdStreamType.Separate) "getSeparateStartTime()=${separateStartTime}" else "getSeparateStartTime()=NA"}")
    .append(", startTime=$startTime")
    .append(", totalDuration=$totalDuration")
    .append(", number of ads: ${ads.count()}")
    .append(", playerType=$playerType")
    .append(", eventSource=$eventSource")
    .append("\n------------------------------------------------\n")
    .toString()

fun AdBreakData.SSAIModified.logStr(): String = StringBuilder()
    .append("${this::class.simpleName}")
    .append(", streamType=$streamType")
    .append(", identifier=$identifier")
    .append(", positionWithinStream=$positionWithinStream")
    .append(", getStitchedStartTime()=${stitchedStartTime}")
    .append(", getSeparateStartTime()=${separateStartTime}")
    .append(", startTime=$startTime")
    .append(", originalStartTime=$originalStartTime")
    .append(", totalDuration=$totalDuration")
    .append(", number of ads: ${ads.count()}")
    .append(", playerType=$playerType")
    .append(", eventSource=$eventSource")
    .append("\n------------------------------------------------\n")
    .toString()
/**
 * The when has no else branch, so these two subtypes cover every AdBreakData, and any new subtype
 * needs its own branch here.
 */
fun AdBreakData.logStr(): String = when(this) {
    is AdBreakData.Original -> this.logStr()
    is AdBreakData.SSAIModified -> this.logStr()
}
