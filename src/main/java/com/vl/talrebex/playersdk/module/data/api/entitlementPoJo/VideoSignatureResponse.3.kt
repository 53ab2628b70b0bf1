package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import Ea.b_2
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field is nullable but defaults to an empty or false value, so an instance built without
 * arguments reports not entitled and no entitlement check required.
 */
@Keep
class VideoSignatureResponse(
    @b_2("siteID") val siteID: String? = "",
    @b_2("site") val site: String? = "",
    @b_2("plan") val plan: List<Plan>? = emptyList(),
    @b_2("entitlementCheckRequired") val entitlementCheckRequired: Boolean? = false,
    @b_2("isCtaMessageVisible") val isCtaMessageVisible: Boolean? = false,
    @b_2("entitled") val entitled: Boolean? = false,
) {


    /**
     * Plan declares no properties, so it carries no data and parceling it writes no fields;
     * FeatureSetting is only a nested type, not a member of Plan.
     */
    @Serializable
    @Keep
    @Parcelize
    class Plan() : Parcelable {

        // Feature flags granted by a plan; the annotated flags are read from differently named JSON keys.
        @Serializable
        @Keep
        @Parcelize
        data class FeatureSetting(
            val contentConsumption: MutableList<String>?,
            val includingAds: Boolean?,
            val isBeamingAllowed: Boolean?,
            val isDownloadAllowed: Boolean?,
            val isEmailRequired: Boolean?,
            val isHdStreaming: Boolean?,
            val isLoginRequired: Boolean?,
            val numberOfAllowedDevices: Int?,
            val numberOfAllowedStreams: Int?,
            @b_2("nonLoggedIn") val isGuestUser: Boolean,
            @b_2("churned") val isChurned: Boolean,
            @b_2("loggedIn") val isLoggedIn: Boolean,
            @b_2("subscribed") val isSubscribed: Boolean,
            @b_2("tve") val isTve: Boolean,
            @b_2("transactionPurchased") val isTransactionPurchased: Boolean,
        ) : Parcelable
    }
}
