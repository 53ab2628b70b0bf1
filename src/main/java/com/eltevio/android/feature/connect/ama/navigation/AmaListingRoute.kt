package com.eltevio.android.feature.connect.ama.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation route for the AMA listing screen
 */
@Serializable
data object AmaListingRoute
