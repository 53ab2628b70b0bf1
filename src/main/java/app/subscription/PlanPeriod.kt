package app.subscription

/**
 * One period of a subscription term's plan.
 */
class PlanPeriod
