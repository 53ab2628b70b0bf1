/*
 * Carries provider metadata as a serializable record in which only provider is required and every
 * other field defaults to null.
 */
package com.talrebex.vlauthentication.presentation.viewmodel

import kotlinx.serialization.Serializable

/**
 * Because of their defaults, the nullable fields may be missing from decoded input.
 */
@Serializable
data class TveMetaData(
    val provider: String,
    val mvpdUserId: String? = null,
    val upstreamUserID: String? = null,
    val zipCode: String? = null,
    val encryptedZipCode: String? = null,
    val householdID: String? = null,
    val hbaStatus:Boolean ?= null,
    val tveAuthToken: String? = null,
    val mvpd: String? = null,
)
