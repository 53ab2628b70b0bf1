/*
 * Serializable result of a device code sync, carrying tokens, user profile, provider and phone
 * fields, all nullable except isSubscribed.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.Serializable

/**
 * isSubscribed is the only field with a default, false, so the payload may omit it.
 */
@Serializable
data class SyncDeviceCodeResponse(
    val authorizationToken: String?,
    val refreshToken: String?,
    val userId: String?,
    val email: String?,
    val name: String?,
    val isSubscribed: Boolean = false,
    val provider: String?,
    val phoneCode: String?,
    val phoneNumber: String?
)
