package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * error is non-null even when authorized is true; mvpd is only an id String.
 */
@Keep
data class PreAuthDecision(
	@b_2("authorized")
	val authorized: Boolean,
	@b_2("error")
	val error: Error,
	@b_2("mvpd")
	val mvpd: String,
	@b_2("resource")
	val resource: String,
	@b_2("serviceProvider")
	val serviceProvider: String,
	@b_2("source")
	val source: String
)
