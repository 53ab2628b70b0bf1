/*
 * Gson model of one caption track, with its language, format and URL as strings and several
 * metadata fields typed Any?.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class ClosedCaption {
    /**
     * An Any? field receives whatever Gson builds from the JSON value, such as a String, a Double
     * for a number or a map for an object.
     */
    @SerializedName("publishDate")
    var publishDate: Any? = null

    @SerializedName("siteOwner")
    var siteOwner: Any? = null

    @SerializedName("originRegion")
    var originRegion: String? = null

    @SerializedName("addedDate")
    var addedDate: Any? = null

    @SerializedName("format")
    var format: String? = null

    @SerializedName("id")
    var id: Any? = null

    @SerializedName("registeredDate")
    var registeredDate: Any? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("permalink")
    var permalink: Any? = null

    @SerializedName("size")
    var size: Any? = null

    @SerializedName("updateDate")
    var updateDate: Any? = null

    /**
     * Not annotated, so Gson binds it under its field name, and the JvmName accessors appear to
     * Java as getIsSelected and setIsSelected.
     */
    @get:JvmName("getIsSelected")
    @set:JvmName("setIsSelected")
    var isSelected:Boolean = false
}
