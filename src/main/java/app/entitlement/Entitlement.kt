package app.entitlement

/**
 * Entitlement of a subscription; the subscriptions response carries none.
 */
class Entitlement
