package app.billing3

/** A purchase is still in progress, so another one is not verified yet. */
class PendingError(data: Any?) : BillingError(data)
