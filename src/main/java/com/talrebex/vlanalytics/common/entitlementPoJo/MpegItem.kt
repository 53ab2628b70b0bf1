/*
 * Gson-mapped description of one MPEG rendition: codec, rendition label, integer bitrate, URL and
 * a file size of any JSON type.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class MpegItem {
    @SerializedName("codec")
    var codec: String? = null

    @SerializedName("renditionValue")
    var renditionValue: String? = null

    @SerializedName("fileSize")
    var fileSize: Any? = null

    /**
     * Stays 0 when the key is missing, so 0 cannot be told apart from an absent bitrate.
     */
    @SerializedName("bitrate")
    var bitrate: Int = 0

    @SerializedName("url")
    var url: String? = null

    override fun toString(): String {
        // Wraps every value in quotes, the numeric ones too, and prints nulls as 'null'.
        return "MpegItem{codec = '" + codec + '\'' +
                ",renditionValue = '" + renditionValue + '\'' +
                ",fileSize = '" + fileSize + '\'' +
                ",bitrate = '" + bitrate + '\'' +
                ",url = '" + url + '\'' +
                "}"
    }
}
