/*
 * Declares a fieldless serializable singleton, so it carries no arguments when serialized.
 */
package com.eltevio.android.feature.subscription.manage.navigation

import kotlinx.serialization.Serializable

@Serializable
data object ManageSubscriptionRoute
