package app.billing

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A store purchase's receipt for the rate plan bought, as sent to the account server. */
data class PaymentReceiptRequest(
    val ratePlanId: String,
    val purchaseData: ReceiptData,
) {
    /** The request body: the brand, the rate plan and the receipt. */
    fun toBody(brand: String): JsonObject = buildJsonObject {
        put("brand", brand)
        put("rate_plan_id", ratePlanId)
        put("purchase_data", Json.encodeToJsonElement(ReceiptData.serializer(), purchaseData))
    }
}
