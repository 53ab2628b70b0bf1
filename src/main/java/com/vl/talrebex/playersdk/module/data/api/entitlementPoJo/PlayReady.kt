/*
 * Gson fills this PlayReady record's licenseUrl, certificateUrl and url from the matching JSON
 * keys, leaving each null when absent.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

/**
 * POJO hold the model of PlayReady
 */
class PlayReady {
    @SerializedName("licenseUrl")
    var licenseUrl: String? = null

    /**
     * Typed Any, so any JSON value type is accepted here, not only a string.
     */
    @SerializedName("certificateUrl")
    var certificateUrl: Any? = null

    @SerializedName("url")
    var url: String? = null

    override fun toString(): String {
        return "PlayReady{" +
                "licenseUrl = '" + licenseUrl + '\''.toString() +
                ",certificateUrl = '" + certificateUrl + '\''.toString() +
                ",url = '" + url + '\''.toString() +
                "}"
    }
}
