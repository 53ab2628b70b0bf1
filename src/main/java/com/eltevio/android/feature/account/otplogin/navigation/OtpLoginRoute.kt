/*
 * Argument-free serializable singleton used as the OTP login navigation destination key.
 */
package com.eltevio.android.feature.account.otplogin.navigation

import kotlinx.serialization.Serializable

@Serializable
data object OtpLoginRoute
