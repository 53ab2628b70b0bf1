/*
 * Queries the given product ids and either records an error or moves the UI state to
 * CardContentLambda, with the offers of all products joined in product order.
 */
package app.billing5

import kotlinx.coroutines.flow.update
import logging.AppLogger

internal suspend fun SubscriptionViewModel.loadTierOffers(productIds: List<String>) {
    cmpFragment.queryProductsWithTiers(productIds)
        .onSuccess { products ->
            if (products.isEmpty()) {
                setError(IllegalStateException("No products found"))
                return
            }

            // Two products with 2 and 0 offers give a list of 2, and the returns inside onSuccess
            // leave the whole function.
            val tierMappedOffers = buildList { products.forEach { addAll(it.offers) } }
            if (tierMappedOffers.isEmpty()) {
                setError(IllegalStateException("No tier-mapped subscription offers found"))
                return
            }

            _uiState.update {
                it.copy(
                    status = CardContentLambda,
                    offers = tierMappedOffers
                )
            }
        }
        .onFailure { error ->
            AppLogger.d(error, "Unable to load subscription products")
            setError(error)
        }
}
