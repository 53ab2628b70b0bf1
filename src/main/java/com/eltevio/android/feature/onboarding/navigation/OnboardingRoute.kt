/*
 * Argument-free serializable navigation destination; as a data object it has one shared instance.
 */
package com.eltevio.android.feature.onboarding.navigation

import kotlinx.serialization.Serializable

@Serializable
data object OnboardingRoute
