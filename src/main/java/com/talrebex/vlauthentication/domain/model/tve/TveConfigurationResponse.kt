/*
 * Response model for the configuration data, holding the platform strings and a Requestor.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The property os is filled from the JSON key "configuration", not from "os".
 */
@Keep
data class TveConfigurationResponse(@SerializedName("configuration")
val os:String, @SerializedName("platform") val platform:String,
   @SerializedName("platformCategory") val platformCategory:String,@SerializedName("requestor")
   val requestor:Requestor) {
}
