/*
 * Argument-free serializable navigation destination, declared as a singleton data object with no
 * fields.
 */
package com.eltevio.android.feature.settings.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SettingsNotificationChannelRoute
