package standin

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

/**
 * Stand-in for the Play Store's billing service (com.android.vending's InAppBillingService, which
 * no device here has), as Play Billing 7.1.1 calls it through its service interface (zzan). It
 * sells every subscription asked about, with a monthly and an annual plan, owns no purchase and
 * takes no payment: every purchase is answered unpaid (BillingResponseCode.ERROR). The buy requests
 * that reach it are kept in [buyRequests]. A host binds it as the Play Store's service ([binder]).
 */
class PlayBillingStandIn : zzan {
    /** The product ids of the purchases asked for, in order. */
    val buyRequests = mutableListOf<String>()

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

    /** A purchase: kept, and answered unpaid. */
    override fun zzg(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?, extras: Bundle?): Bundle {
        buyRequests += sku.orEmpty()
        return response(ERROR, "No payment was made: the store takes no payments here")
    }

    override fun zzf(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?) = zzg(apiVersion, packageName, sku, type, payload, null)

    /** The user owns nothing. */
    override fun zzj(apiVersion: Int, packageName: String?, type: String?, token: String?, extras: Bundle?): Bundle =
        response(OK).apply {
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", arrayListOf())
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", arrayListOf())
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", arrayListOf())
        }

    override fun zzi(apiVersion: Int, packageName: String?, type: String?, token: String?) = zzj(apiVersion, packageName, type, token, null)
    override fun zzh(apiVersion: Int, packageName: String?, type: String?, token: String?, extras: Bundle?) = zzj(apiVersion, packageName, type, token, extras)

    // Acknowledging and consuming: there is no purchase to act on.
    override fun zzd(apiVersion: Int, packageName: String?, token: String?, extras: Bundle?) = response(ITEM_NOT_OWNED)
    override fun zze(apiVersion: Int, packageName: String?, token: String?, extras: Bundle?) = response(ITEM_NOT_OWNED)

    // Alternative billing, external offers and in-app messages aren't offered.
    override fun zzm(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzy?) = Unit
    override fun zzn(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzaa?) = Unit
    override fun zzo(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzac?) = Unit
    override fun zzp(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzae?) = Unit
    override fun zzq(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzag?) = Unit
    override fun zzr(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzai?) = Unit
    override fun zzs(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzak?) = Unit
    override fun zzt(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzap?) = Unit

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
