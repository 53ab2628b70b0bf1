package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import Ea.b_2
import No.Serializable
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Holds no state of its own and only groups the nested types.
 */
@Keep
class VideoSignatureResponse{
    /**
     * Plan's scheduledFromDate is a String?, separate from PlanDetail's Long? of the same name.
     */
    @Serializable
    @Parcelize
    @Keep
    data class Plan(
        val description: String?,
        val metadata: List<Metadata?>?,
        val name: String?,
        val planDetails: List<PlanDetail?>?,
        val scheduledFromDate: String?
    ):Parcelable{
        @Serializable
        @Parcelize
        @Keep
        data class Metadata(val name:String?,val value:String?):Parcelable
        /**
         * allowedStreamCountries is the only non-nullable property, so it must always be supplied.
         * Every property before scheduledFromDate has no default and must be passed, even as null.
         * The seven after it default to null and can be left out. Here scheduledFromDate is a
         * Long?, unlike the String? of the same name on Plan.
         */
        @Serializable
        @Parcelize
        @Keep

        data class PlanDetail(
            val allowedStreamCountries: List<String?>,
            val callToAction: String?,
            val countryCode: String?,
            val description: String?,
            val displayFeaturePlanIdentifier: Boolean?,
            val displayStrikeThroughPrice: Boolean?,
            val featureDetails: List<FeatureDetail?>?,
            val features: List<Feature?>?,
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
            val supportedDevices: List<String?>?,
            val timweTnCHeading: String?,
            val timweTnCLink: String?,
            val title: String?,
            val tnCPoints: List<TnCPoint?>?,
            val visible: Boolean?,
            @b_2("scheduledFromDate")        val scheduledFromDate: Long? = null,
            @b_2("scheduledToDate")          val scheduledToDate: Long? = null,
            @b_2("strikeThroughPrice")       val strikeThroughPrice: Double? = null,
            @b_2("rentAmount")               val rentAmount: Double? = null,
            @b_2("purchaseAmount")           val purchaseAmount: Double? = null,
            @b_2("preRoll")                  val preRoll: PreRoll? = null,
            @b_2("channelIds")               val channelIds: List<String>? = null,
        ):Parcelable{

        }

    }
}
