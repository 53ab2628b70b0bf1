/*
 * Declares a serializable data object with no properties to pass along.
 */
package com.eltevio.android.feature.subscription.entrypoint.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SubscriptionEntryRoute
