package billing

/**
 * Outcome of one purchase flow: Success, Pending or Error.
 */
sealed interface PurchaseResult
