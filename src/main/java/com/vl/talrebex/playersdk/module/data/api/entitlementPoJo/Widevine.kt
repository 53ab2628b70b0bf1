/*
 * Holds the Widevine DRM details Gson reads from an entitlement response: license URL and token,
 * certificate URL and a stream URL.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class Widevine {

    @SerializedName("licenseUrl")
    var licenseUrl: String? = null

    /**
     * Typed Any, so Gson stores whatever JSON type arrives, such as a String, a Double, a map or a
     * list.
     */
    @SerializedName("certificateUrl")
    var certificateUrl: Any? = null

    @SerializedName("licenseToken")
    var licenseToken: String? = null

    @SerializedName("url")
    var url: String? = null

    override fun toString(): String {
        return "Widevine{" +
                "licenseUrl = '" + licenseUrl + '\'' +
                ",certificateUrl = '" + certificateUrl + '\'' +
                ",url = '" + url + '\'' +
                "}"
    }
}
