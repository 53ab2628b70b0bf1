package app.subscription

import app.feed.continuation.PreferenceStoreHolder
import app.feed.continuation.SubscriptionRepository
import app.model.Message2
import billing.BillingPeriod
import billing.PurchaseUpdate
import config.AppConfig
import config.SubscriptionConfigProvider

/**
 * Verifies a new purchase by submitting its receipt to the account server, for the rate plan of
 * its tier and billing period (the base plan id the paywall stored), as the receipt worker does.
 */
class ReceiptSubmitter(
    private val subscriptionRepository: SubscriptionRepository,
    private val receiptStore: PreferenceStoreHolder,
    private val configProvider: SubscriptionConfigProvider,
    private val appConfig: AppConfig,
) {
    suspend fun verify(purchase: PurchaseUpdate): Result<Message2> {
        val basePlanId = purchase.basePlanId ?: receiptStore.dataStore.getString(BASE_PLAN_ID_KEY)
        val period = when (basePlanId) {
            "monthly" -> BillingPeriod.MONTHLY
            "annual" -> BillingPeriod.ANNUAL
            else -> BillingPeriod.UNKNOWN
        }
        val ratePlanId = configProvider.toProductId(configProvider.toTier(purchase.productId), period).orEmpty()
        return subscriptionRepository.subscribe(purchase, ratePlanId, appConfig.context.packageName)
    }
}
