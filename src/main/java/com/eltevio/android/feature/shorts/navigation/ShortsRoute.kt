package com.eltevio.android.feature.shorts.navigation

import kotlinx.serialization.Serializable

/**
 * A navigation route to the shorts screen.
 */
@Serializable
data object ShortsRoute
