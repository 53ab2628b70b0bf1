package app.subscription

import app.feed.continuation.PreferenceStoreHolder
import billing.PurchaseUpdate
import billing.purchase.PurchaseEntity

/**
 * Keeps a purchase whose receipt submit failed, with the base plan id the paywall stored for it,
 * so the receipt can be sent again later.
 */
class FailedPurchaseHandler(
    private val purchaseStore: SubscriptionStatusProvider,
    private val receiptStore: PreferenceStoreHolder,
) {
    suspend fun handleFailedPurchase(purchase: PurchaseUpdate) {
        purchaseStore.savePurchase(
            PurchaseEntity(
                orderId = purchase.orderId,
                productId = purchase.productId,
                purchaseToken = purchase.purchaseToken,
                isAcknowledged = purchase.isAcknowledged,
                originalJson = purchase.originalJson,
                signature = purchase.signature,
                isAutoRenewing = purchase.isAutoRenewing,
                obfuscatedAccountId = purchase.obfuscatedAccountId,
                obfuscatedProfileId = purchase.obfuscatedProfileId,
                basePlanId = purchase.basePlanId ?: receiptStore.dataStore.getString(BASE_PLAN_ID_KEY),
            )
        )
    }
}

internal const val BASE_PLAN_ID_KEY = "SUBSCRIPTION_RECEIPT_BASE_PLAN_ID"
