package billing

/**
 * Purchases reported by Play Billing in one update: those of a finished purchase flow, or the ones
 * found when existing purchases are queried.
 */
data class PurchasesEvent(val purchases: List<PurchaseUpdate>) : PurchaseResult
