/*
 * Carries one nullable url, readable by kotlinx.serialization and Gson, and Java-serializable.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ClickData(
    @SerializedName("url")
    var url: String? = null
) : java.io.Serializable
