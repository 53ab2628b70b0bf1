/*
 * Immutable holder where every field is nullable except isSubscribed, which must always be given.
 */
package com.talrebex.vlauthentication.domain.model.tv

data class SyncDeviceCode(
    val authorizationToken: String?,
    val refreshToken: String?,
    val userId: String?,
    val email: String?,
    val name: String?,
    val isSubscribed: Boolean,
    val provider: String?,
    val phoneCode: String?,
    val phoneNumber: String?
)
