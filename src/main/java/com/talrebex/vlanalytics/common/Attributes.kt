/*
 * Holds a set of optional attributes as a serializable data class.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

/**
 * Every field is a nullable string, including the sizes.
 */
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
