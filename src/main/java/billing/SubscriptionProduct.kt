/*
 * Pairs a product's display text with its SubscriptionOffer list, which may be empty.
 */
package billing

data class SubscriptionProduct(
    val productId: String,
    val name: String,
    val title: String,
    val description: String,
    val offers: List<SubscriptionOffer>,
)
