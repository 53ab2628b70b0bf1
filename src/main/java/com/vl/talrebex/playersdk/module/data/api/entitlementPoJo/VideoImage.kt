/*
 * Carries one video image entry that Gson fills from JSON, with its URLs, identifiers and three
 * timestamps held as Long; toString is its only logic.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class VideoImage {

    @SerializedName("secureUrl")
    var secureUrl: String? = null

    /**
     * Defaults to 0 when the key is absent, so a stored 0 cannot be told apart from a missing
     * date.
     */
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

    @SerializedName("imageTag")
    var imageTag: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("updateDate")
    var updateDate: Long = 0

    /**
     * Puts updateDate first rather than in declaration order, and wraps every value in single
     * quotes, so a null name prints as name = 'null'.
     */
    override fun toString(): String {
        return "VideoImage{" +
                "updateDate = '" + updateDate + '\'' +
                ",secureUrl = '" + secureUrl + '\'' +
                ",addedDate = '" + addedDate + '\'' +
                ",publishDate = '" + publishDate + '\'' +
                ",name = '" + name + '\'' +
                ",siteOwner = '" + siteOwner + '\'' +
                ",id = '" + id + '\'' +
                ",imageTag = '" + imageTag + '\'' +
                ",url = '" + url + '\'' +
                "}"
    }
}
