/*
 * Gson model with an "active" flag and a "url", each null until set from JSON.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Android : Serializable {
    @SerializedName("active")
    var active: Boolean? = null

    @SerializedName("url")
    var url: String? = null
}
