/*
 * Declares serializable data carrying exactly one SubscriptionTier, so the tier is included when
 * serialized.
 */
package com.eltevio.android.feature.subscription.success.navigation

import com.eltevio.android.core.model.billing.SubscriptionTier
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionSuccessRoute(
    val tier: SubscriptionTier,
)
