package billing

/**
 * One phase in a multi-phase subscription pricing breakdown.
 *
 * Amounts are in micros (1/1_000_000 of the currency unit).
 */
data class PricingPhase(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val billingPeriod: BillingPeriod,
    val rawBillingPeriod: String,
    val recurrenceMode: RecurrenceMode,
    val billingCycleCount: Int,
)
