/*
 * Carries three nullable strings for kotlinx serialization, with JSON keys matching the property
 * names.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class JavaScriptResource(
    val apiFramework: String?,
    val browserOptional: String?,
    val uri: String?
)
