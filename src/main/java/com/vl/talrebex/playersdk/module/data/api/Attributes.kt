/*
 * Holds attribute values as one serializable record; every field is a nullable String, so
 * numeric-looking values such as width stay text for callers to parse.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class Attributes(
    val width: String?,
    val height: String?,
    val id: String?,
    val assetWidth: String?,
    val assetHeight: String?,
    val expandedWidth: String?,
    val expandedHeight: String?,
    val apiFramework: String?,
    val adSlotId: String?,
    val pxratio: String?,
    val renderingMode: String?
)
