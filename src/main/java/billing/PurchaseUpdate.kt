/*
 * Immutable record of one purchase, carried inside the Success and Pending results; the account,
 * profile and base plan ids may be null.
 */
package billing

data class PurchaseUpdate(
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val state: PurchaseState,
    val isAcknowledged: Boolean,
    val originalJson: String,
    val signature: String,
    val isAutoRenewing: Boolean,
    val obfuscatedAccountId: String?,
    val obfuscatedProfileId: String?,
    val basePlanId: String?,
)
