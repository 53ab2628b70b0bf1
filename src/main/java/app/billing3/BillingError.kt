package app.billing3

/**
 * A Play Billing failure by response code (see errorFor); data is its message. The named kinds are
 * the singletons FeatureNotSupported, ServiceDisconnected, ... of this package.
 */
abstract class BillingError(@JvmField val data: Any?) : Exception(data as String?) {
    constructor(data: Any?, kind: Int) : this(data)

    companion object {
        val FeatureNotSupported: BillingError get() = app.billing3.FeatureNotSupported.INSTANCE
        val ServiceDisconnected: BillingError get() = app.billing3.ServiceDisconnected.INSTANCE
        val ServiceUnavailable: BillingError get() = app.billing3.ServiceUnavailable.INSTANCE
        val BillingUnavailable: BillingError get() = app.billing3.BillingUnavailable.INSTANCE
        val ItemUnavailable: BillingError get() = app.billing3.ItemUnavailable.INSTANCE
        val DeveloperError: BillingError get() = app.billing3.DeveloperError.INSTANCE
        val NetworkError: BillingError get() = app.billing3.NetworkError.INSTANCE
    }
}
