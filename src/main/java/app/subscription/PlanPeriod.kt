package app.subscription

/**
 * One period of a subscription term's plan.
 */
data class PlanPeriod(val period: String)
