/*
 * Serializable singleton route with no arguments, usable as a navigation destination.
 */
package com.eltevio.android.feature.account.forgotpassword.navigation

import kotlinx.serialization.Serializable

@Serializable
data object ForgotPasswordRoute
