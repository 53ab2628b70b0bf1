/*
 * Records one preauthorization answer: whether access was granted, plus the mvpd, resource,
 * service provider and source strings it refers to.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * error nests an Error object and is typed non-null whatever authorized holds.
 */
@Keep
data class PreAuthDecision(
	@SerializedName("authorized")
	val authorized: Boolean,
	@SerializedName("error")
	val error: Error,
	@SerializedName("mvpd")
	val mvpd: String,
	@SerializedName("resource")
	val resource: String,
	@SerializedName("serviceProvider")
	val serviceProvider: String,
	@SerializedName("source")
	val source: String
)
