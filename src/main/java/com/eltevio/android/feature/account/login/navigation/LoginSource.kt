package com.eltevio.android.feature.account.login.navigation

import kotlinx.serialization.Serializable

import androidx.annotation.Keep

/**
 * Identifies the feature from which the login/register view is shown.
 */
@Keep
@Serializable
enum class LoginSource { GATE, STANDALONE }
