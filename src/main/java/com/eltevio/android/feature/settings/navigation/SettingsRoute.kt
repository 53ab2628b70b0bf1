/*
 * Argument-free serializable navigation destination; a data object, so no arguments travel with
 * it.
 */
package com.eltevio.android.feature.settings.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SettingsRoute
