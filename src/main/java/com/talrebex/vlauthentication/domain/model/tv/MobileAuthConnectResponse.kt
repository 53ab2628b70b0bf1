/*
 * Serializable response whose status flag defaults to false when the key is absent.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MobileAuthConnectResponse(
    @SerialName("status") val status: Boolean = false
)
