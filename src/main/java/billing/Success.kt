/*
 * Marks a PurchaseUpdate as the success case of PurchaseResult, beside Pending and Error.
 */
package billing

data class Success(val purchase: PurchaseUpdate) : PurchaseResult
