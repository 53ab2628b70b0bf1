/*
 * Gson fills id and title, and each stays null when the JSON omits it.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Category : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

}
