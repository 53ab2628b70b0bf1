package billing

/**
 * Billing period of a pricing phase, read from its ISO 8601 period ("P1M", "P1Y").
 */
enum class BillingPeriod { MONTHLY, ANNUAL, UNKNOWN }
