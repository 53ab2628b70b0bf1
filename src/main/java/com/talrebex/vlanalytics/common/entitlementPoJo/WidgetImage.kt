/*
 * Gson maps an image record from JSON onto these mutable properties. When a key is missing, its
 * property keeps its default: 0 for the three Long dates and null for the strings.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class WidgetImage {

    @SerializedName("updateDate")

    var updateDate: Long = 0

    @SerializedName("secureUrl")

    var secureUrl: String? = null

    @SerializedName("addedDate")

    var addedDate: Long = 0

    @SerializedName("originRegion")
    var originRegion: String? = null

    @SerializedName("publishDate")
    var publishDate: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("siteOwner")
    var siteOwner: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("imageTag")
    var imageTag: String? = null

    @SerializedName("url")
    var url: String? = null
    /**
     * Every value is wrapped in single quotes, including the Long dates and null strings, so a
     * missing name prints as name = 'null'.
     */
    override fun toString(): String {
        return "WidgetImage{" +
                "updateDate = '" + updateDate + '\'' +
                ",secureUrl = '" + secureUrl + '\'' +
                ",addedDate = '" + addedDate + '\'' +
                ",originRegion = '" + originRegion + '\'' +
                ",publishDate = '" + publishDate + '\'' +
                ",name = '" + name + '\'' +
                ",siteOwner = '" + siteOwner + '\'' +
                ",id = '" + id + '\'' +
                ",imageTag = '" + imageTag + '\'' +
                ",url = '" + url + '\'' +
                "}"
    }
}
