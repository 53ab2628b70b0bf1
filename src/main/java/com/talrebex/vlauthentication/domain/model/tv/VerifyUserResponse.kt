/*
 * Carries a single nullable key and is marked for kotlinx.serialization.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.Serializable

@Serializable
data class VerifyUserResponse(
    val key: String?
)
