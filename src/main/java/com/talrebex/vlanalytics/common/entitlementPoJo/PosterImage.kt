/*
 * Gson-mapped poster image record with URL, name, tag, id, region and owner strings, and three
 * Long date fields for when the image was added, updated and published.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class PosterImage {
    /**
     * The Long date fields default to 0, so a missing date reads as 0, not null; a value that does
     * not parse as a whole number makes Gson fail the whole parse.
     */
    @SerializedName("updateDate")
    var updateDate: Long = 0

    /**
     * secureUrl and url are stored separately; nothing here chooses between them.
     */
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

    override fun toString(): String {
        // Lists all ten fields in declaration order, each one quoted.
        return "PosterImage{updateDate = '" + updateDate + '\'' +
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
