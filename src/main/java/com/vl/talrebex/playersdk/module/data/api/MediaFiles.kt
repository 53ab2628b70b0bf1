/*
 * Serializable wrapper pairing a mutable MediaFile list with a non-null mezzanine string.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class MediaFiles(
    val mediaFilesList: MutableList<MediaFile>,
    val mezzanine: String
)
