/*
 * Holds one purchase: order and product ids, token, raw JSON with signature, acknowledgement and
 * renewal flags, three nullable ids.
 */
package billing.purchase

data class PurchaseEntity(
    val orderId: String,
    val productId: String,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val originalJson: String,
    val signature: String,
    val isAutoRenewing: Boolean,
    val obfuscatedAccountId: String?,
    val obfuscatedProfileId: String?,
    val basePlanId: String?,
)
