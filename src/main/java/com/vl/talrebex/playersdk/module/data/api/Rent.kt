/*
 * Gson-mapped rental terms that hold the rentalPeriod number from JSON; Serializable like Pricing,
 * which holds it.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import app.common.RuntimeMarker
import java.io.Serializable

@RuntimeMarker
data class Rent(
    @SerializedName("rentalPeriod")
    @property:RuntimeMarker
    val rentalPeriod: Int,
) : Serializable
