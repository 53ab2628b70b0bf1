package app.billing5

// Bound reference to a view model action, selected by switchId.
private class ViewModelFunctionReference(
    private val switchId: Int,
    private val receiver: Any
) : () -> Unit {
    private val receiverRef = receiver
    override fun invoke() {
        // receiver must be a SubscriptionViewModel for 0, else a ListingViewModel; a mismatch
        // throws ClassCastException.
        when (switchId) {
            0 -> (receiverRef as SubscriptionViewModel).restorePurchases()
            else -> (receiverRef as ListingViewModel).loadListing()
        }
    }
}
