/*
 * Wraps one optional click URL, serializable by kotlinx and Gson.
 */
package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ClickData(
    @SerializedName("url")
    var url: String? = null
)
