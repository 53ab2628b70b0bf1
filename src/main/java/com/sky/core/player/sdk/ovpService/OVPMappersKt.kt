/*
 * Converts player SDK enums to and from the SPS client library types used in platform requests.
 * Incoming OVP colour spaces are mapped one by one, with null or unlisted values dropped. The
 * outgoing colour space list is ordered by priority before mapping. The remaining mappers are
 * one-to-one when expressions.
 */
package com.sky.core.player.sdk.ovpService

import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.common.MaxVideoFormat
import com.sky.core.player.sdk.common.SupportedColorSpace
import com.sky.core.player.sdk.common.VideoCodecType
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.sps.api.play.payload.SpsColorSpace
import com.sky.sps.api.play.payload.SpsMaxVideoFormat
import com.sky.sps.api.play.payload.SpsVCodec
import com.sky.sps.network.header.SpsJourneyContext

/**
 * A null receiver or any ColorSpace not listed maps to null, which the list mapper then filters
 * out.
 */
private fun OVP.ColorSpace?.toCvsdkColorSpace(): SupportedColorSpace? {
    return when (this) {
        OVP.ColorSpace.DolbyVision -> SupportedColorSpace.DOLBY_VISION
        OVP.ColorSpace.HDR10 -> SupportedColorSpace.HDR_10
        OVP.ColorSpace.SDR -> SupportedColorSpace.SDR
        else -> null
    }
}

internal fun List<OVP.ColorSpace>.toCvsdkColorSpaces(): List<SupportedColorSpace> {
    return mapNotNull {
        it.toCvsdkColorSpace()
    }
}

private fun SupportedColorSpace.toSpsColorSpace(): SpsColorSpace {
    // This when has no else branch, so a new SupportedColorSpace constant will not compile until
    // it is mapped here; the same holds for the format and codec mappers.
    return when (this) {
        SupportedColorSpace.HDR_10 -> SpsColorSpace.HDR10
        SupportedColorSpace.SDR -> SpsColorSpace.SDR
        SupportedColorSpace.DOLBY_VISION -> SpsColorSpace.DOLBYVISION
    }
}

internal fun List<SupportedColorSpace>.toSpsColorSpaces(): List<SpsColorSpace> {
    // The list is sorted ascending by priority, so the lowest priority value comes first in the
    // request.
    return sortedBy { it.priority }.map { it.toSpsColorSpace() }
}

internal fun JourneyContext?.toSpsJourneyContext(): SpsJourneyContext? {
    return this?.let {
        // This relies on matching constant names; valueOf throws IllegalArgumentException if
        // SpsJourneyContext has no constant of that name.
        SpsJourneyContext.valueOf(it.name)
    }
}

internal fun MaxVideoFormat.toSpsMaxVideoFormat(): SpsMaxVideoFormat {
    return when (this) {
        MaxVideoFormat.SD_FORMAT -> SpsMaxVideoFormat.SD
        MaxVideoFormat.HD_FORMAT -> SpsMaxVideoFormat.HD
        MaxVideoFormat.UHD_FORMAT -> SpsMaxVideoFormat.UHD
    }
}

internal fun VideoCodecType.toSpsVideoCodec(): SpsVCodec {
    return when (this) {
        VideoCodecType.VIDEO_H264 -> SpsVCodec.H264
        VideoCodecType.VIDEO_H265 -> SpsVCodec.H265
    }
}
