package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import Ea.b_2
import No.g_2
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
class VideoSignatureResponse {

    /**
     * Parcelize still writes these private properties. A null description or date round-trips as
     * null.
     */
    @g_2
    @Keep
    @Parcelize
    class Plan(
            private val description: String?,
            private val scheduledFromDate: String?,
    ) : Parcelable {

        /**
         * Parcelize writes every constructor property, so FeatureDetail, Feature, TnCPoint and
         * PreRoll must themselves be parcelable. The defaulted parameters are last, so positional
         * callers can leave them out.
         */
        @g_2
        @Keep
        @Parcelize
        data class PlanDetail(
                val allowedStreamCountries: List<String>?,
                val callToAction: String?,
                val countryCode: String?,
                val description: String?,
                val displayFeaturePlanIdentifier: Boolean?,
                val displayStrikeThroughPrice: Boolean?,
                val featureDetails: List<FeatureDetail>?,
                val features: List<Feature>?,
                val hidePlanPrice: Boolean?,
                val isDefault: Boolean?,
                val isPurchaseEnabled: Boolean?,
                val isRentEnabled: Boolean?,
                val noOfDaysExtended: String?,
                val numberOfAllowedDevices: Int?,
                val numberOfAllowedStreams: Int?,
                val paypalId: String?,

                val recurringPaymentAmount: Double?,
                val recurringPaymentCurrencyCode: String?,
                val redirectUrl: String?,
                val supportedDevices: List<String>?,
                val timweTnCHeading: String?,
                val timweTnCLink: String?,
                val title: String?,
                val tnCPoints: List<TnCPoint>?,
                val visible: Boolean?,
                // Optional fields: only serialized when set (or when defaults are encoded)
                @b_2("scheduledFromDate")
                val scheduledFromDate: Long? = null,
                @b_2("scheduledToDate")
                val scheduledToDate: Long? = null,
                @b_2("strikeThroughPrice")
                val strikeThroughPrice: Double? = null,
                @b_2("rentAmount")
                val rentAmount: Double? = null,
                @b_2("purchaseAmount")
                val purchaseAmount: Double? = null,
                @b_2("preRoll")
                val preRoll: PreRoll? = null,
                @b_2("channelIds")
                val channelIds: List<String>? = null

        ) : Parcelable {
            // Parcelable contract: 0 means the parcel carries no special objects such as file
            // descriptors. Return a flag only if a field ever holds one.
            override fun describeContents(): Int {
                return 0
            }
        }
    }

}
