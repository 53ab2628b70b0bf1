package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * Every field defaults to null; the Location and Expires keys stay capitalized.
 */
@Keep
data class CMSessionInitResponse(

	@b_2("associatedAdvice")
	val associatedAdvice: List<AssociatedAdvice>? = null,

	@b_2("obligations")
	val obligations: List<Any>? = null,

	@b_2("Location")
	val location: String? = null,

	@b_2("Expires")
	val expires: String? = null
)
