/*
 * Subscription purchase identifiers plus raw JSON and signature; unlike PurchaseUpdate, it records
 * no state.
 */
package billing

data class SubscriptionEntitlement(
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val originalJson: String,
    val signature: String,
)
