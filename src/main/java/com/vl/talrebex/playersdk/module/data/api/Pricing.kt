/*
 * Gson-mapped pricing with a required rent and an optional type string that defaults to null;
 * Serializable.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import app.common.RuntimeMarker
import java.io.Serializable

@RuntimeMarker
data class Pricing(
    @SerializedName("rent")
    val rent: Rent,
    @SerializedName("type")
    @property:RuntimeMarker
    val type: String? = null
) : Serializable
