/*
 * Holds one error's action, code, help link, message and numeric status, each read from its
 * annotated JSON key.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Error(
	@SerializedName("action")
	val action: String,
	@SerializedName("code")
	val code: String,
	@SerializedName("helpUrl")
	val helpUrl: String,
	@SerializedName("message")
	val message: String,
	@SerializedName("status")
	val status: Int
)
