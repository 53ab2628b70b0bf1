/*
 * Immutable paywall screen state: status picks what the paywall draws, and offers feed its list.
 */
package app.billing5

import app.storage.codec.ModifierExt
import billing.SubscriptionOffer

data class SubscriptionUiState(
    val status: ModifierExt,
    val benefits: List<String> = emptyList(),
    val offers: List<SubscriptionOffer>,
    val products: List<Any> = emptyList(),
    val isPurchasing: Boolean
)
