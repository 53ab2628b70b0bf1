/*
 * Describes an error like Error but adds optional details and trace, and lets helpUrl be null.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Only action, status, code and message are declared non-null.
 */
@Keep
data class ErrorDetails(
	@SerializedName("action")
	val action: String,
	@SerializedName("status")
	val status: Int,
	@SerializedName("code")
	val code: String,
	@SerializedName("message")
	val message: String,
	@SerializedName("details")
	val details: String?,
	@SerializedName("helpUrl")
	val helpUrl: String?,
	@SerializedName("trace")
	val trace: String?
)
