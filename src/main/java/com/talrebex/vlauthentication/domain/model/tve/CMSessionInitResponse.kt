/*
 * Holds a session-init JSON reply for Gson, mapping the capitalized keys Location and Expires to
 * lowercase properties; every field is nullable.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class CMSessionInitResponse(

	@SerializedName("associatedAdvice")
	val associatedAdvice: List<AssociatedAdvice>? = null,

	@SerializedName("obligations")
	val obligations: List<Any>? = null,

	@SerializedName("Location")
	val location: String? = null,

	@SerializedName("Expires")
	val expires: String? = null
)
