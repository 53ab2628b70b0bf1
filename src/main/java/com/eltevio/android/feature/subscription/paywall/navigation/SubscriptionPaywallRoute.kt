/*
 * Declares a serializable singleton with no fields, so it carries no arguments.
 */
package com.eltevio.android.feature.subscription.paywall.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SubscriptionPaywallRoute
