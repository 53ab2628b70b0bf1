/*
 * Holds one trailer entry that Gson fills from JSON, and @SerializedName binds each field to its
 * key. Only id has a fixed type. The other fields are Any?, so Gson keeps whatever JSON shape
 * arrives, such as a string, a map or a list, and a caller must check the type before using the
 * value.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class TrailersItem {
    @SerializedName("videoImageUrl")
    var videoImageUrl: Any? = null

    @SerializedName("posterImageUrl")
    var posterImageUrl: Any? = null

    @SerializedName("bannerImageUrl")
    var bannerImageUrl: Any? = null

    @SerializedName("mediaType")
    var mediaType: Any? = null

    @SerializedName("videoAssets")
    var videoAssets: Any? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("permalink")
    var permalink: Any? = null

    @SerializedName("title")
    var title: Any? = null

    /**
     * Builds a debug string of every field. A field left null prints as the text null, so a
     * trailer with no id key shows id = 'null'.
     */
    override fun toString(): String {
        return "TrailersItem{" +
                "videoImageUrl = '" + videoImageUrl + '\'' +
                ",posterImageUrl = '" + posterImageUrl + '\'' +
                ",bannerImageUrl = '" + bannerImageUrl + '\'' +
                ",mediaType = '" + mediaType + '\'' +
                ",videoAssets = '" + videoAssets + '\'' +
                ",id = '" + id + '\'' +
                ",permalink = '" + permalink + '\'' +
                ",title = '" + title + '\'' +
                "}"
    }
}
