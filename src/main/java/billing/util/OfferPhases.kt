package billing.util

import billing.PricingPhase
import billing.RecurrenceMode
import billing.SubscriptionOffer

/** The phases of an offer that the paywall prices it by. */
object OfferPhases {
    /** The phase that renews for good: the plan's own price. */
    fun recurringPhase(offer: SubscriptionOffer): PricingPhase? =
        offer.pricingPhases.lastOrNull { it.recurrenceMode == RecurrenceMode.INFINITE_RECURRING }

    /** The paid phase before the recurring one, for a set number of cycles. */
    fun introductoryPhase(offer: SubscriptionOffer): PricingPhase? =
        offer.pricingPhases.firstOrNull { it.recurrenceMode != RecurrenceMode.INFINITE_RECURRING && it.priceAmountMicros > 0 }
}
