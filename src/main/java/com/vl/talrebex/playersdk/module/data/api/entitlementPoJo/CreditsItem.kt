/*
 * Gson-mapped credit entry with a title and origin region, both null when their keys are absent.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class CreditsItem {

    @SerializedName("originRegion")
    var originRegion: String? = null

    @SerializedName("title")
    var title: String? = null

    override fun toString() = "CreditsItem{originRegion = '$originRegion',title = '$title'}"
}
