/*
 * Holds one UPID entry: its type byte, its length, a signal id that defaults to an empty string
 * and optional advert data, which toString leaves out.
 */
package com.sky.core.player.sdk.addon.scte35Parser.data

import com.sky.core.player.addon.common.scte35Parser.data.SCTE35AdvertData

internal class SegmentationUpid {
    var segmentationUpidType: Byte = 0
    var length: Byte = 0
    var signalId = ""
    var scte35AdvertData: SCTE35AdvertData? = null
    override fun toString(): String {
        return "SegmentationUpid{" +
                "segmentationUpidType=" + segmentationUpidType +
                ", length=" + length +
                " , signalId=" + signalId +
                '}'
    }
}
