package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * Only details, helpUrl and trace may be null; the other four are required.
 */
@Keep
data class ErrorDetails(
	@b_2("action")
	val action: String,
	@b_2("status")
	val status: Int,
	@b_2("code")
	val code: String,
	@b_2("message")
	val message: String,
	@b_2("details")
	val details: String?,
	@b_2("helpUrl")
	val helpUrl: String?,
	@b_2("trace")
	val trace: String?
)
