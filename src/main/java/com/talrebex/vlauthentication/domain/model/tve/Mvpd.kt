package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

@Keep
data class Mvpd(
	@b_2("authPerAggregator")
	val authPerAggregator: Boolean,
	@b_2("authPerBrowserSession")
	val authPerBrowserSession: Boolean,
	@b_2("displayName")
	val displayName: String,
	@b_2("id")
	val id: String,
	@b_2("isProxy")
	val isProxy: Boolean,
	@b_2("logoUrl")
	val logoUrl: String,
	@b_2("value")
	val value: String,
	@b_2("state")
	val state: String
)
