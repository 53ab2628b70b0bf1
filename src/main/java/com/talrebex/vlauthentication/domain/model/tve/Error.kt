package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * All five fields are non-null with no defaults; each must be supplied.
 */
@Keep
data class Error(
	@b_2("action")
	val action: String,
	@b_2("code")
	val code: String,
	@b_2("helpUrl")
	val helpUrl: String,
	@b_2("message")
	val message: String,
	@b_2("status")
	val status: Int
)
