/*
 * Holds the video asset part of an entitlement JSON response as Gson reads it: FairPlay, PlayReady
 * and Widevine DRM blocks, a list of MPEG items, HLS detail and plain stream strings. Any field
 * the response leaves out keeps its default.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class VideoAssets {

    @SerializedName("fairPlay")
    var fairPlay: FairPlay? = null

    @SerializedName("mpeg")
    var mpeg: List<MpegItem>? = null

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
     * Stays false when the JSON has no "is4K" key, because Gson builds the object through the
     * no-arg constructor and only overwrites keys it finds.
     */
    @SerializedName("is4K")
    var is4K: Boolean = false

    @SerializedName("dash")
    var dash: String? = null

    override fun toString(): String {
        return "VideoAssets{" +
                "fairPlay = '" + fairPlay + '\'' +
                ",mpeg = '" + mpeg + '\'' +
                ",playReady = '" + playReady + '\'' +
                ",hlsDetail = '" + hlsDetail + '\'' +
                ",widevine = '" + widevine + '\'' +
                ",type = '" + type + '\'' +
                ",hls = '" + hls + '\'' +
                ",is4K = '" + is4K + '\'' +
                "}"
    }
}
