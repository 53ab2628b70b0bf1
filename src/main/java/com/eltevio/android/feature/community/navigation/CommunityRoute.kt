package com.eltevio.android.feature.community.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation route for the Community screen.
 */
@Serializable
data class CommunityRoute(
    val mode: CommunityNavMode,
    val containerId: String,
    val title: String,
)
