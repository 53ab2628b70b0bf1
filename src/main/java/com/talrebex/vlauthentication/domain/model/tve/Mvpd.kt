/*
 * Describes one Mvpd entry: display name, logo link, id and value strings, state, and three
 * Boolean flags.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Non-null Boolean fields compile to primitives, so under Gson an absent key leaves them false
 * rather than null.
 */
@Keep
data class Mvpd(
	@SerializedName("authPerAggregator")
	val authPerAggregator: Boolean,
	@SerializedName("authPerBrowserSession")
	val authPerBrowserSession: Boolean,
	@SerializedName("displayName")
	val displayName: String,
	@SerializedName("id")
	val id: String,
	@SerializedName("isProxy")
	val isProxy: Boolean,
	@SerializedName("logoUrl")
	val logoUrl: String,
	@SerializedName("value")
	val value: String,
	@SerializedName("state")
	val state: String
)
