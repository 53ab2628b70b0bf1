package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as g_2

/**
 * Every field is a nullable String, so sizes and ratios stay as unparsed text.
 */
@g_2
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
