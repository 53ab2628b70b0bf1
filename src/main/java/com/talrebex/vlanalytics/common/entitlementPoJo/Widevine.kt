/*
 * Carries the Widevine license URL and token, certificate URL and stream URL that Gson reads from
 * JSON.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class Widevine {
    @SerializedName("licenseUrl")
    var licenseUrl: String? = null

    @SerializedName("licenseToken")
    var licenseToken: String? = null

    /**
     * Typed Any?, so Gson may store a string, a map or another JSON shape here.
     */
    @SerializedName("certificateUrl")
    var certificateUrl: Any? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * Leaves licenseToken out of the printed text.
     */
    override fun toString(): String {
        return "Widevine{" +
                "licenseUrl = '" + licenseUrl + '\''.toString() +
                ",certificateUrl = '" + certificateUrl + '\''.toString() +
                ",url = '" + url + '\''.toString() +
                "}"
    }
}
