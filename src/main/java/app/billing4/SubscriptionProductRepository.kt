package app.billing4

import app.billing3.BillingRepository
import billing.PurchaseUpdate
import billing.SubscriptionProduct
import config.SubscriptionConfigProvider
import logging.AppLogger

/**
 * Loads product details for the given product IDs and
 * attaches the tier of each offer via SubscriptionConfigProvider.
 */
class SubscriptionProductRepository(
    val billingClientManager: BillingRepository,
    private val subscriptionConfigProvider: SubscriptionConfigProvider
) {

    /**
     * Returns exactly what queryProductsWithTiers returns, with tiers already attached.
     */
    suspend fun loadProductDetails(productIds: List<String>): Result<List<SubscriptionProduct>> =
        queryProductsWithTiers(productIds)

    suspend fun loadActiveSubscriptions(): Result<List<PurchaseUpdate>>{
        return billingClientManager.queryExistingPurchases()
    }

    /**
     * Queries the purchases that already exist and logs how many were found or why the query failed.
     * Returns the repository's result unchanged.
     */
    suspend fun syncPurchases(): Result<List<PurchaseUpdate>> =
        loadActiveSubscriptions()
            .onSuccess { AppLogger.debug("BILLING_SYNC: captured ${it.size} existing purchase(s)") }
            .onFailure { AppLogger.error(it, "BILLING_SYNC: failed to query existing purchases") }

    /**
     * Each offer's tier is rebuilt from its own productId. A failed query passes through
     * unchanged, and an empty product list maps to an empty list.
     */
    suspend fun queryProductsWithTiers(productIds: List<String>): Result<List<SubscriptionProduct>> =
        billingClientManager.queryAndCacheProducts(productIds)
            .map { products ->
                products.map { product ->
                    product.copy(
                        offers = product.offers.map { offer ->
                            offer.copy(
                                tier = subscriptionConfigProvider.toTier(offer.productId)
                            )
                        }
                    )
                }
            }

}
