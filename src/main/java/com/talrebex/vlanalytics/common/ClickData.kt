package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable as g_2

/**
 * url defaults to null, so an absent JSON url stays null.
 */
@g_2
data class ClickData(
    @SerializedName("url")
    var url: String? = null
)
