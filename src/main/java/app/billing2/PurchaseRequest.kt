/*
 * Reports a store purchase to the billing client. It wraps the purchase update, rate plan id and
 * package name in a receipt request, posts it, and returns the server's message.
 */
package app.billing2

import app.services.CompositeService
import app.model.Message2
import billing.PurchaseUpdate
import app.billing.TransactionDetails
import app.billing.ReceiptData
import app.billing.PaymentReceiptRequest
import app.billing.ResponseReceiptData

class PurchaseRequest(
    private val request: PurchaseUpdate,
    private val ratePlanId: String,
    private val packageName: String,
) {

    suspend operator fun invoke(
        service: CompositeService,
    ): Message2 {
        // The rate plan id is sent twice, as the receipt's plan and as the product id. Missing
        // account or profile ids are sent as empty strings rather than null.
        val receipt = PaymentReceiptRequest(
            ratePlanId = ratePlanId,
            purchaseData = ReceiptData(
                transactionDetails = TransactionDetails(
                    obfuscatedExternalAccountId = request.obfuscatedAccountId.orEmpty(),
                    obfuscatedExternalProfileId = request.obfuscatedProfileId.orEmpty(),
                    orderId = request.orderId,
                    packageName = packageName,
                    productId = ratePlanId,
                    purchaseToken = request.purchaseToken,
                    autoRenewing = request.isAutoRenewing,
                )
            )
        )

        // Nothing is caught here, so any failure of the post reaches the caller.
        val result: ResponseReceiptData = service.billing.postPaymentReceipt(
            request = receipt,
        )

        return Message2(
            message = result.message,
        )
    }
}
