package com.eltevio.android.feature.home.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation route for the Home screen
 */
@Serializable
data object HomeRoute
