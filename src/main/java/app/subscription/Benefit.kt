package app.subscription

/**
 * One benefit of a subscription, as listed in its details.
 */
class Benefit
