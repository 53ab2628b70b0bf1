/*
 * A background job that retries sending stored purchase receipts to the backend. doWork reads the
 * stored purchases and derives a product id for each from its product id and base plan. It then
 * submits the purchase and deletes the stored copy only after a successful submit. Errors for one
 * purchase are caught and logged, so the loop moves on to the rest. Every return path reports
 * success, so unsent purchases simply wait for the next run.
 */
package com.eltevio.android.core.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import config.AppConfig
import logging.AppLogger
import billing.BillingPeriod
import billing.purchase.PurchaseEntity
import app.subscription.SubscriptionStatusProvider
import config.SubscriptionConfigProvider
import app.feed.continuation.SubscriptionRepository

class SendPurchaseReceiptWorker(
    context: Context,
    params: WorkerParameters,
    private val purchaseRepository: SubscriptionStatusProvider,
    private val subscriptionRepository: SubscriptionRepository,
    private val subscriptionConfigProvider: SubscriptionConfigProvider,
    private val appInfoProvider: AppConfig
) : CoroutineWorker(context, params) {


    override suspend fun doWork(): Result {
        val configProvider = subscriptionConfigProvider
        AppLogger.log("BILLING_RETRY_SUBMIT_RECEIPT: Worker Started Syncing")
        // Logic: Get from DB -> Send to API -> Delete from DB

        val getPurchasesResult = purchaseRepository.getPurchases()


        // If reading the purchases fails, this yields null and the run ends with success having
        // sent nothing. An empty list skips the loop.
        val unSubmittedPurchases = getPurchasesResult.getOrNull() ?: return finish()

        for (unSubmitPurchase in unSubmittedPurchases) {

            val result = runCatching {

                val basePlanId = unSubmitPurchase.basePlanId
                // A missing or blank base plan throws here. runCatching catches it, it is logged
                // below, and the purchase stays stored.
                if (basePlanId.isNullOrBlank()) {
                    throw Exception("No BasePlan Id")
                }

                val tier =
                    configProvider.toTier(unSubmitPurchase.productId)
                // For example, "annual" maps to ANNUAL. Any other id, such as "weekly", maps to
                // UNKNOWN, and the submit still goes ahead.
                val billingPeriod = when (basePlanId) {
                    "monthly" -> BillingPeriod.MONTHLY
                    "annual" -> BillingPeriod.ANNUAL
                    else -> BillingPeriod.UNKNOWN
                }

                // If no product id matches the tier and period, the null becomes an empty string
                // and the purchase is still submitted.
                val productIdToSync =
                    configProvider.toProductId(tier, billingPeriod).orEmpty()

                AppLogger.log("BILLING_RETRY_SUBMIT_RECEIPT: Worker trying to sync ${unSubmitPurchase.orderId}")

                val response =
                    subscriptionRepository.subscribe(unSubmitPurchase, productIdToSync, appInfoProvider.context.packageName)

                // A failed submit is only logged; the purchase stays stored for the next run
                response.onSuccess {
                    AppLogger.log("BILLING_RETRY_SUBMIT_RECEIPT: Submit Purchase Success ${unSubmitPurchase.orderId}")


                    // The entity is rebuilt from the stored purchase's fields so deletePurchase
                    // can find the matching stored record.
                    val purchaseEntity = PurchaseEntity(
                        orderId = unSubmitPurchase.orderId,
                        productId = unSubmitPurchase.productId,
                        purchaseToken = unSubmitPurchase.purchaseToken,
                        isAcknowledged = unSubmitPurchase.isAcknowledged,
                        originalJson = unSubmitPurchase.originalJson,
                        signature = unSubmitPurchase.signature,
                        isAutoRenewing = unSubmitPurchase.isAutoRenewing,
                        obfuscatedAccountId = unSubmitPurchase.obfuscatedAccountId,
                        obfuscatedProfileId = unSubmitPurchase.obfuscatedProfileId,
                        basePlanId = unSubmitPurchase.basePlanId
                    )

                    purchaseRepository.deletePurchase(purchaseEntity)

                    AppLogger.log("BILLING_RETRY_SUBMIT_RECEIPT: Delete Purchase Success ${unSubmitPurchase.orderId}")
                }.onFailure {
                    AppLogger.log("BILLING_RETRY_SUBMIT_RECEIPT: Submit ${unSubmitPurchase.orderId} fails $it")
                }
            }

            // The result fails only when something inside runCatching throws. A failed subscribe
            // response is already handled by onFailure and leaves the result successful.
            if(result.isFailure) {
                AppLogger.log("BILLING_RETRY_SUBMIT_RECEIPT: Purchase Id:${unSubmitPurchase.orderId} failed to sync to bedrock")
            }
        }

        return finish()
    }


    private fun finish(): Result {
        AppLogger.log("BILLING_RETRY_SUBMIT_RECEIPT: Worker Syncing Ended")
        return Result.success()
    }
}
