package app.billing5

import app.storage.codec.ModifierExt

/**
 * status picks which screen renders; offers feed the product list.
 */
data class SubscriptionUiState(
    val status: ModifierExt,
    val benefits: List<Any>,
    val offers: List<Any>,
    val isPurchasing: Boolean
)
