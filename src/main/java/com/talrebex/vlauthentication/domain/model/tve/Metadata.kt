/*
 * Holds a device name, platform and superseded value, each read as a string from its JSON key.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Metadata(
	@SerializedName("deviceName")
	val deviceName: String,
	@SerializedName("platform")
	val platform: String,
	@SerializedName("superseded")
	val superseded: String
)
