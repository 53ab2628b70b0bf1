/*
 * Turns a Play ProductDetails into the app's SubscriptionProduct. Each subscription offer becomes
 * a SubscriptionOffer with its pricing phases: the billing cycle is read from the phase's period
 * string, and the recurrence is translated by toRecurrence. An offer type is chosen from the offer
 * id and the phases. A product with no subscription offers gets an empty offer list.
 */
package app.billing3

import billing.BillingPeriod
import billing.OfferType
import billing.PricingPhase
import billing.RecurrenceMode
import billing.SubscriptionOffer
import billing.SubscriptionProduct
import com.android.billingclient.api.ProductDetails
import com.eltevio.android.core.model.billing.SubscriptionTier

// The Play product to SubscriptionProduct mapping that BillingRepository calls; R8 had merged it
// (with toRecurrence) into com.bumptech.glide.ConsentUtils, which stays out; moved here from there.
fun toProductDetails(productDetails: ProductDetails): SubscriptionProduct {
    val skuId: String = productDetails.productId
    val name: String = productDetails.name
    val title: String = productDetails.title
    val description: String = productDetails.description
    val offers = productDetails.subscriptionOfferDetails?.map { offer ->
        val pricingPhases = offer.pricingPhases.pricingPhaseList.map { phase ->

            val billingCycle = when {
                // "Y" is checked before "M", so "P1Y" gives ANNUAL and "P1M" MONTHLY; a weekly
                // "P1W" or daily "P7D" gives UNKNOWN.
                phase.billingPeriod.contains("Y") -> BillingPeriod.ANNUAL
                phase.billingPeriod.contains("M") -> BillingPeriod.MONTHLY
                else -> BillingPeriod.UNKNOWN
            }

            PricingPhase(
                phase.formattedPrice,
                phase.priceAmountMicros,
                phase.priceCurrencyCode,
                billingCycle,
                phase.billingPeriod,
                phase.recurrenceMode.toRecurrence(),
                phase.billingCycleCount,
            )
        }

        val basePlanId: String = offer.basePlanId
        val offerToken: String = offer.offerToken
        val phaseList = offer.pricingPhases.pricingPhaseList
        // An offer without an offerId is the base plan, as is a lone infinitely recurring phase.
        // Otherwise the last phase decides: a price of 0 micros gives FREE_TRIAL, finite
        // recurrence gives INTRODUCTORY, and anything else gives DEVELOPER_DETERMINED.
        val offerType = if (offer.offerId == null) {
            OfferType.BASE_PLAN
        } else if (phaseList.size == 1 && phaseList[0].recurrenceMode.toRecurrence() == RecurrenceMode.INFINITE_RECURRING) {
            OfferType.BASE_PLAN
        } else {
            val lastPricingPhase = phaseList.last()
            if (lastPricingPhase.priceAmountMicros == (0).toLong()) {
                OfferType.FREE_TRIAL
            } else if (lastPricingPhase.recurrenceMode.toRecurrence() == RecurrenceMode.FINITE_RECURRING) {
                OfferType.INTRODUCTORY
            } else {
                OfferType.DEVELOPER_DETERMINED
            }
        }

        // Every offer carries the product's skuId and SubscriptionTier.UNKNOWN; the tier is not
        // read from Play here.
        SubscriptionOffer(
            basePlanId,
            offer.offerId,
            offerToken,
            offerType,
            pricingPhases,
            null,
            skuId,
            SubscriptionTier.UNKNOWN
        )
    } ?: emptyList()

    return SubscriptionProduct(
        skuId,
        name,
        title,
        description,
        offers
    )
}

/**
 * Play's recurrence codes 1, 2 and 3 map to their modes; any other code falls back to
 * INFINITE_RECURRING.
 */
private fun Int.toRecurrence(): RecurrenceMode {
    return when (this) {
        1 -> RecurrenceMode.INFINITE_RECURRING
        2 -> RecurrenceMode.FINITE_RECURRING
        3 -> RecurrenceMode.NON_RECURRING
        else -> RecurrenceMode.INFINITE_RECURRING
    }
}
