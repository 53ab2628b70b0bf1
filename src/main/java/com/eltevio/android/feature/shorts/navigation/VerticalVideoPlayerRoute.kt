/*
 * Serializable navigation route holding a selected video ID, home rail IDs and a nullable size.
 */
package com.eltevio.android.feature.shorts.navigation

import kotlinx.serialization.Serializable

@Serializable
data class VerticalVideoPlayerRoute(
    val selectedVideoId: String,
    val homeRailVideoIds: List<String>,
    val watchRailVideoSize: Int?,
)
