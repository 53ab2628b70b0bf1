package com.eltevio.android.feature.sellalix.navigation

import kotlinx.serialization.Serializable

/**
 * This is a separate type from SellaLixRoute, so serialization keeps the two apart.
 */
@Serializable
data object SellaLixSearchRoute
