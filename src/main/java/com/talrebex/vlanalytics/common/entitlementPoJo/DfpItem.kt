/*
 * Gson-mapped pair of device type and ad tag strings; toString quotes each, so a missing value
 * shows as 'null'.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class DfpItem {
    @SerializedName("deviceType")
    var deviceType: String? = null

    @SerializedName("dfpAdTag")
    var dfpAdTag: String? = null

    override fun toString(): String {
        return "DfpItem{" +
                "deviceType = '" + deviceType + '\'' +
                ",dfpAdTag = '" + dfpAdTag + '\'' +
                "}"
    }
}
