/*
 * Paywall event carrying the bought tier, emitted once a purchase verifies.
 */
package app.billing5

import com.eltevio.android.core.model.billing.SubscriptionTier

data class NavigateToSuccessScreen(
    val tier: SubscriptionTier
): PaywallEvent
