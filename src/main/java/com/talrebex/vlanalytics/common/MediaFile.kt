/*
 * Describes one media file by URI, delivery, size, type, scaling flags and API framework.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as Serializable2

/**
 * Unlike Icon, this class does not implement java.io.Serializable.
 */
@Serializable2
data class MediaFile(
        val mediaFileUri: String?,
        val delivery: String?,
        val width: Int?,
        val height: Int?,
        val mediaType: String?,
        val scalable: Boolean?,
        val maintainAspectRatio: Boolean?,
        val apiFramework: String?
)
