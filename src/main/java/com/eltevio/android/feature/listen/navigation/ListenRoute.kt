package com.eltevio.android.feature.listen.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation route for the Listen screen
 *
 * Parameters:
 * - fromAudioOverlay: Whether navigation originated from audio overlay
 */
@Serializable
data class ListenRoute(
    val fromAudioOverlay: Boolean
)
