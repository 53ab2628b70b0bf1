package app.billing5

import app.storage.codec.ModifierExt

/**
 * status picks which screen renders; offers feed the product list.
 */
data class SubscriptionUiState(
    val status: ModifierExt,
    val benefits: List<Any> = emptyList(),
    val offers: List<Any>,
    val products: List<Any> = emptyList(),
    val isPurchasing: Boolean
)
