/*
 * Groups the playback sources for one video, all filled by Gson from JSON. These are the HLS and
 * DASH stream strings, a list of MPEG items, and separate details for FairPlay, PlayReady and
 * Widevine.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class VideoAssets {
    @SerializedName("fairPlay")
    var fairPlay: FairPlay? = null

    @SerializedName("mpeg")
    var mpeg: List<MpegItem?>? = null

    @SerializedName("playReady")
    var playReady: PlayReady? = null

    @SerializedName("hlsDetail")
    var hlsDetail: HlsDetail? = null

    @SerializedName("widevine")
    var widevine: Widevine? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("hls")
    var hls: String? = null

    /**
     * A missing or null is4K key leaves this false, so an absent flag reads the same as an asset
     * that is not 4K.
     */
    @SerializedName("is4K")
    var is4K: Boolean = false

    @SerializedName("dash")
    var dash: String? = null

    /**
     * Quotes each value it prints and covers every field except dash.
     */
    override fun toString(): String {
        return "VideoAssets{" +
                "fairPlay = '" + fairPlay + '\''.toString() +
                ",mpeg = '" + mpeg + '\''.toString() +
                ",playReady = '" + playReady + '\''.toString() +
                ",hlsDetail = '" + hlsDetail + '\''.toString() +
                ",widevine = '" + widevine + '\''.toString() +
                ",type = '" + type + '\''.toString() +
                ",hls = '" + hls + '\''.toString() +
                ",is4K = '" + is4K + '\''.toString() +
                "}"
    }
}
