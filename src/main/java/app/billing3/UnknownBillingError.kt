/*
 * Maps billing response codes to BillingError values; UnknownBillingError holds any code that has
 * no dedicated case, together with its debug message.
 */
package app.billing3

import com.android.billingclient.api.BillingClient

/**
 * Passes "Unknown error: " followed by the debug message to BillingError, while toString also
 * includes the code, giving the form Unknown(code=..., debugMessage=...).
 */
data class UnknownBillingError(val code: Int, val debugMessage: String) :
    BillingError("Unknown error: $debugMessage") {

    override fun toString(): String = "Unknown(code=$code, debugMessage=$debugMessage)"
}

/**
 * Seven codes map to fixed BillingError cases; any other code, such as USER_CANCELED or ERROR,
 * becomes an UnknownBillingError that keeps both the code and the message.
 */
internal fun errorFor(code: Int, debugMessage: String): BillingError = when (code) {
    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ->
        BillingError.FeatureNotSupported
    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
        BillingError.ServiceDisconnected
    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ->
        BillingError.ServiceUnavailable
    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
        BillingError.BillingUnavailable
    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
        BillingError.ItemUnavailable
    BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
        BillingError.DeveloperError
    BillingClient.BillingResponseCode.NETWORK_ERROR ->
        BillingError.NetworkError
    else ->
        UnknownBillingError(code, debugMessage)
}
