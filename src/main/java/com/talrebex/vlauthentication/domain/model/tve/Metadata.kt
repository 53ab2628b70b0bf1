package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * superseded is held as a String; all three fields are required.
 */
@Keep
data class Metadata(
	@b_2("deviceName")
	val deviceName: String,
	@b_2("platform")
	val platform: String,
	@b_2("superseded")
	val superseded: String
)
