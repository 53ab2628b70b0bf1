package app.billing4

import app.billing3.BillingRepository
import billing.PurchaseUpdate
import billing.SubscriptionProduct
import config.SubscriptionConfigProvider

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
