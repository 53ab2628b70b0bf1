/*
 * Serializable body holding a device name and site, both required and non-null.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.Serializable

@Serializable
data class MobileAuthConnectRequest(
    val deviceName: String,
    val site: String
)
