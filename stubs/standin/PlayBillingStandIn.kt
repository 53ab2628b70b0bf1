package standin

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzac
import com.google.android.gms.internal.play_billing.zzae
import com.google.android.gms.internal.play_billing.zzag
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzap
import com.google.android.gms.internal.play_billing.zzy
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the Play Store's billing service (com.android.vending's InAppBillingService, which
 * no device here has), as Play Billing 7.1.1 calls it through its service interface (zzan). It
 * sells every subscription asked about, with a monthly and an annual plan, and takes no payment:
 * every purchase is answered unpaid (BillingResponseCode.ERROR) unless a test's own call
 * ([payNextPurchase]) has the store take payment for the next one, which the store then owns. The
 * buy requests that reach it are kept in [buyRequests]. A host binds it as the Play Store's service
 * ([binder]); [context] makes the buy intent of its purchase screen.
 */
class PlayBillingStandIn(private val context: Context) : zzan {
    /** The product ids of the purchases asked for, in order. */
    val buyRequests = mutableListOf<String>()

    /** The purchases the store took payment for: their purchase data, signed. */
    private val owned = CopyOnWriteArrayList<JSONObject>()

    @Volatile private var paying = false

    /** The store takes payment for the next purchase asked for (only a test calls this). */
    fun payNextPurchase() { paying = true }

    /** Whether the store took payment for the purchase with [token] (what Play's purchases API tells a server). */
    fun owns(token: String) = owned.any { it.getString("purchaseToken") == token }

    /** What the store's purchase screen hands back once the user has paid: the last purchase's data and signature. */
    fun purchaseResult(): Intent = Intent().putExtras(response(OK))
        .putExtra("INAPP_PURCHASE_DATA", owned.last().toString()).putExtra("INAPP_DATA_SIGNATURE", signature(owned.last()))

    private val binder = object : Binder() {}.apply { attachInterface(this@PlayBillingStandIn, DESCRIPTOR) }

    override fun asBinder(): IBinder = binder

    // Billing and subscriptions are supported at every API level asked about.
    override fun zza(apiVersion: Int, packageName: String?, type: String?) = OK
    override fun zzy(apiVersion: Int, packageName: String?, type: String?) = OK
    override fun zzc(apiVersion: Int, packageName: String?, type: String?, extras: Bundle?) = OK

    /** Product details for the ids asked for. */
    override fun zzl(apiVersion: Int, packageName: String?, type: String?, query: Bundle?, extras: Bundle?): Bundle =
        response(OK).apply {
            val ids = query?.getStringArrayList("ITEM_ID_LIST").orEmpty()
            putStringArrayList("DETAILS_LIST", ArrayList(ids.map(::product)))
        }

    override fun zzk(apiVersion: Int, packageName: String?, type: String?, query: Bundle?) = zzl(apiVersion, packageName, type, query, null)

    /** A purchase: kept, and answered unpaid, or, paid for, with the buy intent of the store's purchase screen. */
    override fun zzg(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?, extras: Bundle?): Bundle {
        buyRequests += sku.orEmpty()
        if (!paying) return response(ERROR, "No payment was made: the store takes no payments here")
        paying = false
        val n = owned.size + 1
        owned += JSONObject().put("orderId", "GPA.0000-000$n").put("packageName", packageName).put("productId", sku)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", "purchase-$n-$sku")
            .put("autoRenewing", true).put("acknowledged", false)
        val screen = Intent().setClassName(PACKAGE, "$PACKAGE.billing.PurchaseActivity")
        return response(OK).apply { putParcelable("BUY_INTENT", PendingIntent.getActivity(context, n, screen, PendingIntent.FLAG_IMMUTABLE)) }
    }

    override fun zzf(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?) = zzg(apiVersion, packageName, sku, type, payload, null)

    /** The purchases the user owns. */
    override fun zzj(apiVersion: Int, packageName: String?, type: String?, token: String?, extras: Bundle?): Bundle =
        response(OK).apply {
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(owned.map { it.getString("productId") }))
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(owned.map { it.toString() }))
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(owned.map(::signature)))
        }

    override fun zzi(apiVersion: Int, packageName: String?, type: String?, token: String?) = zzj(apiVersion, packageName, type, token, null)
    override fun zzh(apiVersion: Int, packageName: String?, type: String?, token: String?, extras: Bundle?) = zzj(apiVersion, packageName, type, token, extras)

    // Acknowledging and consuming: only a purchase the store owns is acted on.
    override fun zzd(apiVersion: Int, packageName: String?, token: String?, extras: Bundle?) = response(if (owns(token.orEmpty())) OK else ITEM_NOT_OWNED)
    override fun zze(apiVersion: Int, packageName: String?, token: String?, extras: Bundle?) = response(if (owns(token.orEmpty())) OK else ITEM_NOT_OWNED)

    // Alternative billing, external offers and in-app messages aren't offered.
    override fun zzm(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzy?) = Unit
    override fun zzn(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzaa?) = Unit
    override fun zzo(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzac?) = Unit
    override fun zzp(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzae?) = Unit
    override fun zzq(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzag?) = Unit
    override fun zzr(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzai?) = Unit
    override fun zzs(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzak?) = Unit
    override fun zzt(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzap?) = Unit

    private fun signature(purchase: JSONObject) = "signature-${purchase.getString("orderId")}"

    private fun response(code: Int, message: String = "") =
        Bundle().apply { putInt("RESPONSE_CODE", code); putString("DEBUG_MESSAGE", message) }

    companion object {
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        /** The intent and package that Play Billing binds the service with. */
        const val BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND"
        const val PACKAGE = "com.android.vending"
        private const val OK = 0
        private const val ITEM_NOT_OWNED = 8
        private const val ERROR = 6

        private fun phase(price: String, micros: Long, period: String) = JSONObject()
            .put("formattedPrice", price).put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")
            .put("billingPeriod", period).put("recurrenceMode", 1).put("billingCycleCount", 0)

        private fun plan(productId: String, basePlan: String, price: String, micros: Long, period: String) = JSONObject()
            .put("basePlanId", basePlan).put("offerIdToken", "$productId:$basePlan")
            .put("pricingPhases", JSONArray().put(phase(price, micros, period))).put("offerTags", JSONArray())

        private fun product(id: String) = JSONObject()
            .put("productId", id).put("type", "subs").put("title", id).put("name", id).put("description", id)
            .put("skuDetailsToken", "token-$id")
            .put("subscriptionOfferDetails", JSONArray()
                .put(plan(id, "monthly", "$4.99", 4_990_000L, "P1M"))
                .put(plan(id, "annual", "$49.99", 49_990_000L, "P1Y")))
            .toString()
    }
}
