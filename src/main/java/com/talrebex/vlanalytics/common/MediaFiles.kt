/*
 * Pairs a list of MediaFile entries with a mezzanine string; kotlinx.serialization can encode and
 * decode it.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

@Serializable
data class MediaFiles(
    val mediaFilesList: List<MediaFile>,
    val mezzanine: String
)
