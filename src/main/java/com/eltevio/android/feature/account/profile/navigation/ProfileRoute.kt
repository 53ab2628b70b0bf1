/*
 * Argument-free serializable singleton used as the profile navigation destination key.
 */
package com.eltevio.android.feature.account.profile.navigation

import kotlinx.serialization.Serializable

@Serializable
data object ProfileRoute
