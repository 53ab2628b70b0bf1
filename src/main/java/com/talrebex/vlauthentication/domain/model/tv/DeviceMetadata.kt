/*
 * Describes a device by manufacturer, model, OS and serial details for kotlinx.serialization.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset can be constructed or decoded.
 */
@Serializable
data class DeviceMetadata(
    val manufacturerName: String? = null,
    val modelName: String? = null,
    val osName: String? = null,
    val osVersion: String? = null,
    val manufacturingYear: String? = null,
    val serialNumber: String? = null
)
