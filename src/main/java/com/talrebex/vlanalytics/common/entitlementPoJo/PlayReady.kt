/*
 * Gson-mapped PlayReady DRM settings: license URL, stream URL, and a certificate URL typed Any?
 * that accepts any JSON value.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class PlayReady {
    @SerializedName("licenseUrl")
    var licenseUrl: String? = null

    @SerializedName("certificateUrl")
    var certificateUrl: Any? = null

    @SerializedName("url")
    var url: String? = null

    override fun toString(): String {
        // Null fields print as 'null' inside the quotes.
        return "PlayReady{licenseUrl = '" + licenseUrl + '\'' +
                ",certificateUrl = '" + certificateUrl + '\'' +
                ",url = '" + url + '\'' +
                "}"
    }
}
