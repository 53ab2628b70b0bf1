package app.subscription

import app.flow3.PreferenceStore
import billing.purchase.PurchaseEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The purchases whose receipt has not reached the account server yet (the paywall stores a failed
 * submit here; the receipt worker resends and deletes them). The Room table they lived in has no
 * DAO in the app, so they are kept as one JSON list in the preference store.
 */
class SubscriptionStatusProvider(private val preferenceStore: PreferenceStore) {

    suspend fun getPurchases(): Result<List<PurchaseEntity>> = runCatching {
        val stored = preferenceStore.getString(KEY) ?: return@runCatching emptyList()
        val array = JSONArray(stored)
        List(array.length()) { fromJson(array.getJSONObject(it)) }
    }

    /** A purchase with the same order id replaces the stored one. */
    suspend fun savePurchase(purchase: PurchaseEntity) {
        write(getPurchases().getOrThrow().filter { it.orderId != purchase.orderId } + purchase)
    }

    suspend fun deletePurchase(purchase: PurchaseEntity) {
        write(getPurchases().getOrThrow().filter { it != purchase })
    }

    private suspend fun write(purchases: List<PurchaseEntity>) {
        preferenceStore.setString(KEY, JSONArray(purchases.map(::toJson)).toString())
    }

    private fun toJson(p: PurchaseEntity) = JSONObject()
        .put("orderId", p.orderId).put("productId", p.productId).put("purchaseToken", p.purchaseToken)
        .put("isAcknowledged", p.isAcknowledged).put("originalJson", p.originalJson).put("signature", p.signature)
        .put("isAutoRenewing", p.isAutoRenewing).put("obfuscatedAccountId", p.obfuscatedAccountId)
        .put("obfuscatedProfileId", p.obfuscatedProfileId).put("basePlanId", p.basePlanId)

    private fun fromJson(o: JSONObject) = PurchaseEntity(
        orderId = o.getString("orderId"),
        productId = o.getString("productId"),
        purchaseToken = o.getString("purchaseToken"),
        isAcknowledged = o.getBoolean("isAcknowledged"),
        originalJson = o.getString("originalJson"),
        signature = o.getString("signature"),
        isAutoRenewing = o.getBoolean("isAutoRenewing"),
        obfuscatedAccountId = o.optString("obfuscatedAccountId").takeIf { o.has("obfuscatedAccountId") },
        obfuscatedProfileId = o.optString("obfuscatedProfileId").takeIf { o.has("obfuscatedProfileId") },
        basePlanId = o.optString("basePlanId").takeIf { o.has("basePlanId") },
    )

    private companion object {
        const val KEY = "UNSUBMITTED_PURCHASES"
    }
}
