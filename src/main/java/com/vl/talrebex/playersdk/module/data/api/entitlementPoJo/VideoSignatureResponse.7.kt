package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
class VideoSignatureResponse {

    @Keep
    @Serializable
    @Parcelize
    class Plan() : Parcelable {

        @Keep
        @Serializable
        @Parcelize
        class PlanDetail(
            val allowedStreamCountries: MutableList<String>?,
            val callToAction: String?,
            val countryCode: String?,
            val description: String?,
            val displayFeaturePlanIdentifier: Boolean?,
            val displayStrikeThroughPrice: Boolean?,
            val featureDetails: MutableList<String>?,
            val features: MutableList<String>?,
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
            val supportedDevices: MutableList<String>?,
            val timweTnCHeading: String?,
            val timweTnCLink: String?,
            val title: String?,
            val tnCPoints: MutableList<String>?,
            val visible: Boolean?,
            val scheduledFromDate:Long?=null,
            val scheduledToDate:Long?=null,
            val strikeThroughPrice : Double?=null,
            val rentAmount : Double ?= null,
            val purchaseAmount : Double ?= null,
            val preRoll : PreRoll?=null,
            val channelIds: MutableList<String>?=null
        ) : Parcelable {

            @Keep
            @Serializable
            @Parcelize
            data class AdTags(
                var android: Android?,
                @SerialName("fire_tv")
                var fireTV: Android?
            ) : Parcelable

            @Keep
            @Serializable
            class PreRoll(
                var video_ad_url: String,
                var image_ad_url: String,
                var redirectionUrl: String,
                var adVideoDuration: String,
                var adLabel: String
            ) : Parcelable {
                /**
                 * Reads must follow the same order as writeToParcel. Each !! throws if the parcel
                 * holds a null string there.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                ) {
                }

                /**
                 * The write order here must match the read order in the parcel constructor.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(video_ad_url)
                    parcel.writeString(image_ad_url)
                    parcel.writeString(redirectionUrl)
                    parcel.writeString(adVideoDuration)
                    parcel.writeString(adLabel)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Android finds the Creator through the static CREATOR field, so this companion
                 * must keep that name.
                 */
                companion object CREATOR : Parcelable.Creator<PreRoll> {
                    override fun createFromParcel(parcel: Parcel): PreRoll {
                        return PreRoll(parcel)
                    }

                    override fun newArray(size: Int): Array<PreRoll?> {
                        return arrayOfNulls(size)
                    }
                }


            }

            @Keep
            @Serializable
            class Android(
                var ads: MutableList<CSAIAndroidAdsRequest?>?

            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    TODO("ads")
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Android> {
                    override fun createFromParcel(parcel: Parcel): Android {
                        return Android(parcel)
                    }

                    override fun newArray(size: Int): Array<Android?> {
                        return arrayOfNulls(size)
                    }
                }

            }
        }

    }
}

/**
 * Inside this package, this class takes priority over kotlin.Exception wherever the plain name
 * Exception is used.
 */
@Keep
data class Exception(var location: String,
                     var message: String)
