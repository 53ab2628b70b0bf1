/*
 * Gson model of a category with an id, an origin region and a title.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class CategoriesItem {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("originRegion")
    var originRegion: String? = null

    @SerializedName("title")
    var title: String? = null

    /**
     * Builds text such as CategoriesItem{originRegion = 'us',id = '7',title = 'News'}, and a null
     * field prints as 'null' inside its quotes.
     */
    override fun toString(): String {
        return "CategoriesItem{" +
                "originRegion = '" + originRegion + '\''.toString() +
                ",id = '" + id + '\''.toString() +
                ",title = '" + title + '\''.toString() +
                "}"
    }
}
