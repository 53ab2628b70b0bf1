/*
 * Argument-free serializable navigation destination; the data object gives one instance and
 * readable toString.
 */
package com.eltevio.android.feature.settings.navigation

import kotlinx.serialization.Serializable

@Serializable
data object AmplitudeDebugRoute
