/*
 * Argument-free serializable singleton used as the login navigation destination key.
 */
package com.eltevio.android.feature.account.login.navigation

import kotlinx.serialization.Serializable

@Serializable
data object LoginRoute
