package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

/**
 * POJO hold the model of MpegItem
 */
class MpegItem {

    /**
     * (codec)MpegItem pojo class Parameter value.
     */
    @SerializedName("codec")
    var codec: String? = null

    /**
     * (renditionValue)MpegItem pojo class Parameter value.
     */
    @SerializedName("renditionValue")
    var renditionValue: String? = null

    /**
     * (fileSize)MpegItem pojo class Parameter value.
     */
    @SerializedName("fileSize")
    var fileSize: Any? = null

    /**
     * (bitrate)MpegItem pojo class Parameter value.
     */
    @SerializedName("bitrate")
    var bitrate = 0

    /**
     * (Url)MpegItem pojo class Parameter value.
     */
    @SerializedName("url")
    var url: String? = null

    /**
     * Every value is wrapped in single quotes, including the Int bitrate. A null String or
     * fileSize prints as null, so a missing url reads url = 'null'.
     */
    override fun toString(): String {
        return "MpegItem{" +
                "codec = '" + codec + '\''.toString() +
                ",renditionValue = '" + renditionValue + '\''.toString() +
                ",fileSize = '" + fileSize + '\''.toString() +
                ",bitrate = '" + bitrate + '\''.toString() +
                ",url = '" + url + '\''.toString() +
                "}"
    }
}
