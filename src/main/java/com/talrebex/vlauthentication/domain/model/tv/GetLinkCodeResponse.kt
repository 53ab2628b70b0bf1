/*
 * Serializable link-code reply with the same four nullable fields as GetLinkCode, but none has a
 * default.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.Serializable

@Serializable
data class GetLinkCodeResponse(
    val status: String?,
    val activationCode: String?,
    val errorMessage: String?,
    val code: String?
)
