/*
 * Gson-mapped category reference holding an id, a title and an origin region, all nullable
 * strings.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class PrimaryCategory {
    @SerializedName("originRegion")
    var originRegion: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    override fun toString(): String {
        // Quotes every field and prints 'null' for any that are missing.
        return "PrimaryCategory{originRegion = '" + originRegion + '\'' +
                ",id = '" + id + '\'' +
                ",title = '" + title + '\'' +
                "}"
    }
}
