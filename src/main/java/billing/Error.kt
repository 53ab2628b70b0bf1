/*
 * Error case of PurchaseResult, holding an integer error code and its message.
 */
package billing

data class Error(val errorCode: Int, val errorMessage: String) : PurchaseResult
