/*
 * Gson fills each field from the same-named JSON key of an HLS stream entry, leaving it null when
 * the key is absent.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

/**
 * data class for hls details if contains in video resposne
 */
class HlsDetail {

    @SerializedName("fileSize")
    var fileSize: Any? = null

    @SerializedName("keypairId")
    var keypairId: String? = null

    @SerializedName("policy")
    var policy: String? = null

    @SerializedName("signature")
    var signature: String? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * Prints only fileSize and url; keypairId, policy and signature stay out.
     */
    override fun toString(): String {
        return "HlsDetail{" +
                "fileSize = '" + fileSize + '\''.toString() +
                ",url = '" + url + '\''.toString() +
                "}"
    }
}
