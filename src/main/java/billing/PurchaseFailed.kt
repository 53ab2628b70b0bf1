/*
 * Holds an error code and message but, unlike Error, implements no PurchaseResult.
 */
package billing

data class PurchaseFailed(val errorCode: Int, val errorMessage: String)
