package billing

import com.eltevio.android.core.model.billing.SubscriptionTier

/**
 * One offer of a product; offerId and percentSavings may be null, offerToken may not.
 */
data class SubscriptionOffer(
    val basePlanId: String,
    val offerId: String?,
    val offerToken: String,
    val type: OfferType,
    /** Ordered list of pricing phases for this offer. */
    val pricingPhases: List<PricingPhase>,
    val percentSavings: Int?,
    val productId: String,
    val tier: SubscriptionTier,
)
