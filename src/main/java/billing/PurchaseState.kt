package billing

/**
 * State of a purchase, from Play Billing's Purchase.PurchaseState.
 */
enum class PurchaseState { PURCHASED, PENDING, UNSPECIFIED }
