/*
 * Holds one purchase event's details for serialization. Callers can supply all fields, or use the
 * secondary constructor, which sets notificationType for them.
 */
package app.billing

import kotlinx.serialization.Serializable

@Serializable
data class TransactionDetails(
    val autoRenewing: Boolean,
    val notificationType: Int,
    val obfuscatedExternalAccountId: String?,
    val obfuscatedExternalProfileId: String?,
    val orderId: String,
    val packageName: String,
    val productId: String,
    val purchaseToken: String
) {
    /**
     * Takes the fields in a different order and always sets notificationType to 4; autoRenewing
     * moves from the last parameter to the first.
     */
    constructor(
        obfuscatedExternalAccountId: String?,
        obfuscatedExternalProfileId: String?,
        orderId: String,
        packageName: String,
        productId: String,
        purchaseToken: String,
        autoRenewing: Boolean
    ) : this(
        autoRenewing,
        4,
        obfuscatedExternalAccountId,
        obfuscatedExternalProfileId,
        orderId,
        packageName,
        productId,
        purchaseToken
    )
}
