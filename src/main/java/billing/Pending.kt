/*
 * Marks a PurchaseUpdate as the pending case of PurchaseResult.
 */
package billing

data class Pending(val purchase: PurchaseUpdate) : PurchaseResult
