/*
 * Describes one image record read from JSON by Gson, with its secure and plain URLs, tag, name,
 * owner, id and three Long time values.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class VideoImage {

    /**
     * The three Long fields are non-null with a default of 0. A missing or null key therefore
     * reads as 0, so callers cannot tell an absent value from an explicit 0.
     */
    @SerializedName("addedDate")
    var addedDate: Long = 0

    @SerializedName("secureUrl")
    var secureUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("imageTag")
    var imageTag: String? = null

    @SerializedName("publishDate")
    var publishDate: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("siteOwner")
    var siteOwner: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("updateDate")
    var updateDate: Long = 0

    /**
     * Prints all nine fields, but in a different order from their declaration, starting with
     * updateDate.
     */
    override fun toString(): String {
        return "VideoImage{" +
                "updateDate = '" + updateDate + '\''.toString() +
                ",secureUrl = '" + secureUrl + '\''.toString() +
                ",addedDate = '" + addedDate + '\''.toString() +
                ",publishDate = '" + publishDate + '\''.toString() +
                ",name = '" + name + '\''.toString() +
                ",siteOwner = '" + siteOwner + '\''.toString() +
                ",id = '" + id + '\''.toString() +
                ",imageTag = '" + imageTag + '\''.toString() +
                ",url = '" + url + '\''.toString() +
                "}"
    }
}
