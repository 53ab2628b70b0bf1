package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as g_2

/**
 * Equality and hashCode cover both the list and mezzanine.
 */
@g_2
data class MediaFiles(
    val mediaFilesList: List<MediaFile>,
    val mezzanine: String
)
