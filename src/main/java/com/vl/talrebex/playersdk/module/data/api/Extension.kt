/*
 * Serializable pair of content and type; decoding requires both.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class Extension(
    val content: String,
    val type: String
)
