/*
 * Gson model of a temporary pass, holding a notBefore/notAfter window, a serialized token, device
 * and provider details, and a list of channel ids. Every field defaults to null, so a missing JSON
 * key leaves it null. The capitalised "DeviceInfo" key maps to deviceInfo.
 */
package com.vl.talrebex.playersdk.model

import com.google.gson.annotations.SerializedName as b_2

data class TempPassData(
    @b_2("notBefore") val notBefore: Long? = null,
    @b_2("notAfter") val notAfter: Long? = null,
    @b_2("serializedToken") val serializedToken: String? = null,
    @b_2("deviceIdentifier") val deviceIdentifier: String? = null,
    @b_2("adbToken") val adbToken: String? = null,
    @b_2("mvpdProvider") val mvpdProvider: String? = null,
    @b_2("DeviceInfo") val deviceInfo: String? = null,
    @b_2("channelIds") val channelIds: List<String>? = null
)
