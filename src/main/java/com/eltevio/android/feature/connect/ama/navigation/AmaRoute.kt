package com.eltevio.android.feature.connect.ama.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation route for the AMA screen
 */
@Serializable
data class AmaRoute(
    val eventId: String,
)
