package app.billing4

import billing.BillingPeriod
import com.eltevio.android.core.model.billing.SubscriptionTier
import config.SubscriptionConfigProvider

/**
 * Maps between:
 *   - (SubscriptionTier + BillingPeriod)  → productId
 *   - productId → SubscriptionTier
 */
class SubscriptionProductMapper : SubscriptionConfigProvider {


    /**
     * Maps a logical subscription selection to a productId.
     *
     * Returns null if combination is not supported.
     */
    override fun toProductId(
        tier: SubscriptionTier,
        billingPeriod: BillingPeriod?
    ): String? =
        when (tier to billingPeriod) {

            // Member Monthly
            SubscriptionTier.MEMBER to BillingPeriod.MONTHLY ->
                "msnow.android.subscription.members.monthly"

            // Member Annual
            SubscriptionTier.MEMBER to BillingPeriod.ANNUAL ->
                "msnow.android.subscription.members.annual"

            // Founder Annual
            SubscriptionTier.FOUNDER to BillingPeriod.ANNUAL ->
                "msnow.android.subscription.founders.annual"

            else -> null
        }

    /**
     * Maps a productId back to a logical SubscriptionTier.
     */
    override fun toTier(productId: String): SubscriptionTier =
        when (productId) {

            // Founder subscription
            "msnow.android.subscription.founders" ->
                SubscriptionTier.FOUNDER

            // Member subscription
            "msnow.android.subscription.members" ->
                SubscriptionTier.MEMBER

            // Fallback for unknown / unmapped product IDs
            else -> SubscriptionTier.UNKNOWN
        }
}
