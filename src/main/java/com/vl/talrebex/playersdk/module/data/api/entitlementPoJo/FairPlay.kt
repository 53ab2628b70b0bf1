/*
 * Gson-mapped set of three nullable URLs, licenseUrl, certificateUrl and url, read from JSON keys
 * of the same names; toString prints all three.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class FairPlay {

    @SerializedName("licenseUrl")
    var licenseUrl: String? = null

    @SerializedName("certificateUrl")
    var certificateUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    override fun toString() = "FairPlay{licenseUrl = '$licenseUrl',certificateUrl = '$certificateUrl',url = '$url'}"
}
