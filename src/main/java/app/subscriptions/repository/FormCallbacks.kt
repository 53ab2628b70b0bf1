package app.subscriptions.repository

import app.billing.GetUserSubscriptionsResponse
import app.billing.PaymentReceiptRequest
import app.billing.ResponseReceiptData

/**
 * The account server's subscription calls, as CompositeService.billing offers them
 * (SubscriptionsRepositoryImpl).
 */
interface FormCallbacks {
    suspend fun getUserSubscriptions(): GetUserSubscriptionsResponse

    suspend fun postPaymentReceipt(request: PaymentReceiptRequest): ResponseReceiptData
}
