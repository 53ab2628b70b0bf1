/*
 * Declares the data model for a playback entitlement reply, which Gson fills from JSON into
 * VideoSignatureResponse. The nested Plan types carry both Gson and kotlinx.serialization
 * annotations, and @Parcelize makes most of them Parcelable. A response holds lists of Plan, and
 * each Plan holds FeatureSetting, Metadata and PlanDetail. PlanDetail in turn nests features,
 * terms points, pre-roll ads and per-platform ad settings. The private Parcel extensions at the
 * end write each nullable value as an int presence flag followed by the value, so any matching
 * reader must consume the same flags in the same order.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
class VideoSignatureResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("siteId")
    var siteId: String? = null,

    @SerializedName("siteName")
    var siteName: String? = null,

    @SerializedName(value = "video", alternate = ["linearchannel"])
    var video: Video? = null,

    @SerializedName("playable")
    var isPlayable: Boolean = false,

    @SerializedName("dfp")
    var dfp: List<DfpItem>? = null,

    @SerializedName("plans")
    var plans: List<Plan>? = null,

    @SerializedName("models")
    var models: List<String>? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("errorMessage")
    var errorMessage: String? = null,

    @SerializedName("scheduleEndDate")
    var scheduleEndDate: Long? = null,

    @SerializedName("scheduleStartDate")
    var scheduleStartDate: Long? = null,

    @SerializedName("vl_errorCode")
    var vlErrorCode: String? = null,

    @SerializedName("ads")
    var ads: com.vl.talrebex.playersdk.module.data.api.PlanDetail? = null,

    @SerializedName("shotDrive")
    var shotDrive: String? = null,

    @b_2("umsData")
    val umsData: List<UmsDatum?>? = null,
    @b_2("userEntitledPlanList")
    val userEntitledPlanList: List<Plan>? = null,

    @b_2("siteID") val siteID: String? = "",
    @b_2("site") val site: String? = "",
    @b_2("plan") val plan: List<Plan>? = emptyList(),
    @b_2("entitlementCheckRequired") val entitlementCheckRequired: Boolean? = false,
    @b_2("isCtaMessageVisible") val isCtaMessageVisible: Boolean? = false,
    @b_2("entitled") val entitled: Boolean? = false,

    @SerializedName("adInfo") val adInfo: AdInfo? = null,
    @SerializedName("drmInfo") val drmInfo: DrmInfo? = null,
    @SerializedName("mediaInfo") val mediaInfo: MediaInfo? = null,
    @SerializedName("policy") val policy: String? = null,
) {

    // Builds text such as VideoSignatureResponse{success = 'true',siteId = 'x',...} that covers
    // only the fields from success through id. errorCode, the schedule dates, ads, drmInfo and
    // every later field never appear, and nested values print through their own toString.
    override fun toString(): String {
        return StringBuilder()
            .append("VideoSignatureResponse{")
            .append("success = '").append(isSuccess).append("'")
            .append(",siteId = '").append(siteId).append("'")
            .append(",siteName = '").append(siteName).append("'")
            .append(",video = '").append(video).append("'")
            .append(",playable = '").append(isPlayable).append("'")
            .append(",dfp = '").append(dfp).append("'")
            .append(",plans = '").append(plans).append("'")
            .append(",models = '").append(models).append("'")
            .append(",id = '").append(id).append("'")
            .append("}")
            .toString()
    }

    // A plan that both JSON libraries can read and @Parcelize can write. Under the default
    // kotlinx.serialization Json setup, each parameter without a default must be present as a key,
    // nullable ones included, or decoding fails; renewable is the only non-null one among them.
    // The @SerializedName renames on purchaseIdentifier, rentIdentifier and plan match the
    // property names, so both libraries use the same keys.
    @Serializable
    @Parcelize
    @Keep
    data class Plan(
        val addedDate: String?,

        val description: String?,

        val featureSetting: FeatureSetting?,

        val id: String?,

        val identifier: String?,

        val metadata: List<Metadata?>?,

        val monetizationModel: String?,

        val name: String?,

        val objectKey: String?,

        val planDetails: List<PlanDetail?>?,

        val planDisplayOrder: Int?,

        val renewable: Boolean,

        val renewalCyclePeriodMultiplier: Int?,

        val renewalCycleType: String?,

        val scheduledFromDate: String?,

        val site: String?,

        val siteOwner: String?,

        val updateDate: String?,

        @SerializedName("purchaseIdentifier")
        val purchaseIdentifier: String? = null,

        @SerializedName("rentIdentifier")
        val rentIdentifier: String? = null,

        var activationDate: String? = null,
        var expirationDate: String? = null,
        var planId: String? = null,
        var pricing: String? = null,
        var subscriptionPeriod: String? = null,
        var subscriptionUnit: String? = null,
        var trialPeriod: Int? = null,
        var renewalCycle: Int? = null,
        var siteId: String? = null,
        var status: String? = null,
        var visibility: String? = null,

        @SerializedName("plan") val plan: PlanDetail? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Feature flags granted by a plan; the annotated flags are read from differently named JSON keys.
        @Keep
        @Serializable
        @Parcelize
        data class FeatureSetting(
            val contentConsumption: List<String?>?,
            val includingAds: Boolean?,
            val isBeamingAllowed: Boolean?,
            val isDownloadAllowed: Boolean?,
            val isEmailRequired: Boolean?,
            val isHdStreaming: Boolean?,
            val isLoginRequired: Boolean?,
            val numberOfAllowedDevices: Int?,
            val numberOfAllowedStreams: Int?,
            @b_2("nonLoggedIn")
            val isGuestUser: Boolean,
            @b_2("churned")
            val isChurned: Boolean,
            @b_2("loggedIn")
            val isLoggedIn: Boolean,
            @b_2("subscribed")
            val isSubscribed: Boolean,
            @b_2("tve")
            val isTve: Boolean,
            @b_2("transactionPurchased")
            val isTransactionPurchased: Boolean,
            var defaultAudio: String? = null,
            var defaultAudioLabel: String? = null,
            var displayBGColor: String? = null,
            var displayFontColor: String? = null,
            var edgeAttr: String? = null,
            var fontFamily: String? = null,
            var fontSize: Int? = 0,
            var keyName: String? = null,
            var mobileSubtitleSize: String? = null,
            var windowColor: String? = null,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }
        }

        @Serializable
        @Parcelize
        @Keep
        data class Metadata(
            val name: String?,
            val value: String?,
            var metadataId: String? = null,
            var metadataName: String? = null,
            var metadataValue: String? = null,
        ) : Parcelable

        /**
         * Every property before scheduledFromDate has no default and must be passed, even as null.
         * The ones after it default to null and can be left out. Here scheduledFromDate is a
         * Long?, unlike the String? of the same name on Plan.
         */
        @Serializable
        @Parcelize
        @Keep
        data class PlanDetail(
            val allowedStreamCountries: List<String?>?,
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
            // Optional fields: only serialized when set (or when defaults are encoded)
            @b_2("scheduledFromDate")        val scheduledFromDate: Long? = null,
            @b_2("scheduledToDate")          val scheduledToDate: Long? = null,
            @b_2("strikeThroughPrice")       val strikeThroughPrice: Double? = null,
            @b_2("rentAmount")               val rentAmount: Double? = null,
            @b_2("purchaseAmount")           val purchaseAmount: Double? = null,
            @b_2("preRoll")                  val preRoll: PreRoll? = null,
            @b_2("channelIds")               val channelIds: List<String>? = null,

            var additionalPlanIds: MutableList<String>? = null,
            var name: String? = "",
            var planCode: String? = null,
            var isAdDisplay: Boolean? = null,
            var isDrmEnabled: Boolean? = null,
            var feature: MutableList<Feature?>? = null,
            var isSubscription: Boolean? = null,
            var isTrialPlan: Boolean? = null,
            var isStereoEnabled: Boolean? = null,
            var isApplyingTax: Boolean? = null,
            var displayTitle: String? = null,
            var activeSubscribers: Int? = 0,
            var id: Int? = 0,
            var internalDescription: String? = "",
            var trialFreePlan: Double? = 0.0,
            var planDisplayName: String? = "",
            var planDisplayCaption: String? = null,
            var prerequisitePlans: MutableList<String>? = null,
            var termsAndConditionsPlan: String? = null,
            var generalInfoPlan: String? = null,
            var premiumPlan: String? = null,
            var termsAndConditionsPoints: List<TnCPoint?>? = null,
            var inBrandedCountry: Boolean? = null,
            var fromStartDate: Long? = 0L,
            var toEndDate: Long? = 0L,
            var oneTimeCost: Double? = 0.0,
            var costPlusRecurringChargePerInterval: Double? = 0.0,
            var taxAmount: Double? = 0.0,
            var planTags: MutableList<String>? = null,

            @SerializedName("android") val android: Android? = null,
            @SerializedName("features_detail") val featuresDetail: List<FeatureDetail?>? = null,
        ) : Parcelable {
            // Returns 0 for no file descriptors. Because the "features_detail" rename on
            // featuresDetail is a Gson annotation, Gson reads that key, while
            // kotlinx.serialization reads featuresDetail instead.
            override fun describeContents(): Int {
                return 0
            }

            // Lists the constructor properties from allowedStreamCountries through channelIds
            // only. Everything declared after channelIds, such as name, planCode, the cost fields,
            // android and featuresDetail, is left out, so two details that differ only there print
            // alike even though equals tells them apart.
            override fun toString(): String {
                return "PlanDetail(allowedStreamCountries=$allowedStreamCountries, callToAction=$callToAction, countryCode=$countryCode, description=$description, displayFeaturePlanIdentifier=$displayFeaturePlanIdentifier, displayStrikeThroughPrice=$displayStrikeThroughPrice, featureDetails=$featureDetails, features=$features, hidePlanPrice=$hidePlanPrice, isDefault=$isDefault, isPurchaseEnabled=$isPurchaseEnabled, isRentEnabled=$isRentEnabled, noOfDaysExtended=$noOfDaysExtended, numberOfAllowedDevices=$numberOfAllowedDevices, numberOfAllowedStreams=$numberOfAllowedStreams, paypalId=$paypalId, recurringPaymentAmount=$recurringPaymentAmount, recurringPaymentCurrencyCode=$recurringPaymentCurrencyCode, redirectUrl=$redirectUrl, supportedDevices=$supportedDevices, timweTnCHeading=$timweTnCHeading, timweTnCLink=$timweTnCLink, title=$title, tnCPoints=$tnCPoints, visible=$visible, scheduledFromDate=$scheduledFromDate, scheduledToDate=$scheduledToDate, strikeThroughPrice=$strikeThroughPrice, rentAmount=$rentAmount, purchaseAmount=$purchaseAmount, preRoll=$preRoll, channelIds=$channelIds)"
            }

            // Ad tag settings per platform. fireTV carries both @SerialName and @SerializedName,
            // so kotlinx.serialization and Gson both read it from "fire_tv". android and fireTV
            // have no default and are required keys for kotlinx.serialization, while preRollTagUrl
            // may be missing.
            @Keep
            @Serializable
            @Parcelize
            data class AdTags(
                var android: Android?,
                @SerialName("fire_tv")
                @SerializedName("fire_tv")
                var fireTV: Android?,
                var preRollTagUrl: String? = null,
            ) : Parcelable

            // Every property has a default, so PreRoll can be built with no arguments, and an
            // empty JSON object gives all nulls in either library.
            @Keep
            @Serializable
            @Parcelize
            data class PreRoll(
                @SerializedName("adTags")
                var adTags: AdTags? = null,
                var video_ad_url: String? = null,
                var image_ad_url: String? = null,
                var redirectionUrl: String? = null,
                var adVideoDuration: String? = null,
                var adLabel: String? = null,
            ) : Parcelable {
                /**
                 * Returns 0, since nothing here is a file descriptor.
                 */
                override fun describeContents(): Int = 0
            }

            // Active flag and URL for one platform, plus an optional mutable ads list. The
            // @SerialName values equal the property names, so kotlinx.serialization and Gson read
            // the same keys. active and url have no default and must be present for
            // kotlinx.serialization.
            @Keep
            @Serializable
            @Parcelize
            data class Android(
                @SerialName("active") val active: Boolean?,
                @SerialName("url") val url: String?,
                var ads: MutableList<CSAIAndroidAdsRequest?>? = null,
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }
            }

            // A displayable plan feature. textToDisplay, value and valueType are required keys for
            // kotlinx.serialization, while featureId and popularity fall back to 0 and
            // featureDetail to null when absent.
            @Serializable
            @Keep
            @Parcelize
            data class Feature(
                @SerialName("textToDisplay") val textToDisplay: String?,
                @SerialName("value") val value: String?,
                @SerialName("valueType") val valueType: String?,
                var featureDetail: List<FeatureDetail>? = null,
                var featureId: Int = 0,
                var featureName: String? = null,
                var popularity: Int = 0,
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }
            }

            // Shares Feature's three display fields and adds numeric forms of the value.
            // valueFloat and valueInt are non-null and default to 0.0 and 0, so a missing key
            // cannot be told apart from a real zero.
            @Serializable
            @Keep
            @Parcelize
            data class FeatureDetail(
                @SerialName("textToDisplay") val textToDisplay: String?,
                @SerialName("value") val value: String?,
                @SerialName("valueType") val valueType: String?,
                var featureDetailId: String? = null,
                var valueInBytes: String? = null,
                var valueFloat: Double = 0.0,
                var valueInt: Int = 0,
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }
            }

            // One terms and conditions line. point has no default, so kotlinx.serialization
            // requires the key even when its value is null.
            @Serializable
            @Keep
            @Parcelize
            data class TnCPoint(
                    val point: String?
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }
            }
        }

        /**
         * Unlike the classes around it, this one is not Parcelable. Both fields have defaults, so
         * an empty object decodes to isDefault = false and offerId = null. The Gson names equal
         * the property names.
         */
        @Serializable
        @Keep
        data class PlanOffers(
            @SerializedName("isDefault")
            val isDefault : Boolean=false,
            @SerializedName("offerId")
            val offerId : String?=null,

        )
    }
}

/**
 * A holder for a location and a message. It extends only Any, so despite its name it is not a
 * Throwable and cannot be thrown or caught.
 */
@Keep
data class Exception(var location: String,
                     var message: String)

// Nullable values are prefixed with a presence flag: 0 for null, 1 followed by the value.
private fun Parcel.writeNullableBoolean(value: Boolean?) {
    /**
     * null writes the single int 0, true writes 1 then 1, and false writes 1 then 0. A reader must
     * check the first int before it reads a second one.
     */
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(if (value) 1 else 0)
    }
}

/**
 * For example, 42 writes 1 then 42, while null writes only 0, so a stored 0 and a null stay
 * distinct.
 */
private fun Parcel.writeNullableInt(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

/**
 * The flag is an int while the value is an 8-byte long, so the reader must read an int and then a
 * long, not two values of the same width.
 */
private fun Parcel.writeNullableLong(value: Long?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeLong(value)
    }
}

/**
 * Uses the same flag scheme with the value stored as a double, so 2.5 writes 1 then 2.5.
 */
private fun Parcel.writeNullableDouble(value: Double?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeDouble(value)
    }
}

/**
 * Calls writeToParcel directly rather than Parcel.writeParcelable, so no class name is written and
 * the reading side must know the concrete type to rebuild the item. flags are passed through
 * unchanged.
 */
private fun Parcel.writeNullableParcelable(value: Parcelable?, flags: Int) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        value.writeToParcel(this, flags)
    }
}

/**
 * Layout is a presence flag, then the size, then each item with its own flag. A null list writes
 * 0. An empty list writes 1, 0. The list [a, null] writes 1, 2, 1, then a's fields, then 0.
 */
private fun Parcel.writeNullableParcelableList(list: List<Parcelable?>?, flags: Int) {
    if (list == null) {
        writeInt(0)
        // Returning here limits a null list to the single 0, with no size after it.
        return
    }
    writeInt(1)
    // The count tells a reader how many item records follow. Each record starts with its own
    // presence flag from writeNullableParcelable.
    writeInt(list.size)
    for (item in list) {
        // Null items still take one record each, so positions stay aligned with the list's indices
        // when read back.
        writeNullableParcelable(item, flags)
    }
}
