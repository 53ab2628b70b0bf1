/*
 * Argument-free serializable singleton used as the register navigation destination key.
 */
package com.eltevio.android.feature.account.register.navigation

import kotlinx.serialization.Serializable

@Serializable
data object RegisterRoute
