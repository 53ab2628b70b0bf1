/*
 * Has the same shape as VideoImage plus an originRegion field; Gson fills it from JSON, and
 * toString is its only method.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class WidgetImage {

    @SerializedName("secureUrl")
    var secureUrl: String? = null

    @SerializedName("addedDate")
    var addedDate: Long = 0

    @SerializedName("publishDate")
    var publishDate: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("siteOwner")
    var siteOwner: String? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * Set only when the JSON carries this key; toString prints it right after addedDate.
     */
    @SerializedName("originRegion")
    var originRegion: String? = null

    @SerializedName("imageTag")
    var imageTag: String? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * Like addedDate and publishDate, this Long stays 0 when the JSON omits it.
     */
    @SerializedName("updateDate")
    var updateDate: Long = 0

    /**
     * Quotes each value and prints nulls as 'null'; the order is updateDate, secureUrl, addedDate,
     * originRegion, then the remaining fields as declared.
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
