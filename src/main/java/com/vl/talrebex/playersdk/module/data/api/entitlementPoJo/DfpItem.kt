/*
 * Gson-mapped pair of a device type and a dfpAdTag string, both null when missing from the JSON.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class DfpItem {

    @SerializedName("deviceType")
    var deviceType: String? = null

    @SerializedName("dfpAdTag")
    var dfpAdTag: String? = null

    override fun toString() = "DfpItem{deviceType = '$deviceType',dfpAdTag = '$dfpAdTag'}"
}
