package config

import billing.BillingPeriod
import com.eltevio.android.core.model.billing.SubscriptionTier

/**
 * Maps subscription choices to store product ids and back.
 */
interface SubscriptionConfigProvider {
    /** The product id of [tier] billed every [billingPeriod], or null when none is sold. */
    fun toProductId(tier: SubscriptionTier, billingPeriod: BillingPeriod?): String?

    /** The tier a product id belongs to. */
    fun toTier(productId: String): SubscriptionTier
}
