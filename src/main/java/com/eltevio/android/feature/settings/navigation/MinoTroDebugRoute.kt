/*
 * Argument-free serializable navigation destination; equality holds because only one data object
 * instance exists.
 */
package com.eltevio.android.feature.settings.navigation

import kotlinx.serialization.Serializable

@Serializable
data object MinoTroDebugRoute
