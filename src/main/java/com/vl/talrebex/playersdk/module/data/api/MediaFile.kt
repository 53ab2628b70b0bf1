/*
 * Describes one media file as a kotlinx-serializable value; every property, including dimensions
 * and flags, may be null.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class MediaFile(
    val mediaFileUri: String?,
    val delivery: String?,
    val width: Int?,
    val height: Int?,
    val mediaType: String?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val apiFramework: String?,

)
