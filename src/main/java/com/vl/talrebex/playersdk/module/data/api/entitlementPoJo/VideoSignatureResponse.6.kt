package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import Ea.b_2
import No.g_2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep prevents code shrinking from removing or renaming these classes and their fields.
 */
@Keep
class VideoSignatureResponse
{
    @g_2
    @Keep
    class Plan() :Parcelable {

        private val description: String = ""

        private val scheduledFromDate: String = ""

        @g_2
        @Keep
        class PlanDetail() :Parcelable {
            /**
             * Here the dates are nullable Longs, while the enclosing Plan holds its
             * scheduledFromDate as a String.
             */
            @b_2("scheduledFromDate")
            private val scheduledFromDate: Long ?= null
            @b_2("scheduledToDate")
            private val scheduledToDate: Long? = null
            @b_2("strikeThroughPrice")
            private val strikeThroughPrice: Double? = null
            private val allowedStreamCountries: List<String> = emptyList()
            private val callToAction: String = ""
            private val countryCode: String = ""
            private val description: String = ""
            private val displayFeaturePlanIdentifier: Boolean ?= null
            private val displayStrikeThroughPrice: Boolean ?= null
            private val featureDetails: List<FeatureDetail>? = null
            private val features: List<Feature>? = null
            private val hidePlanPrice: Boolean ?= null
            private val isDefault: Boolean ?= null
            private val isPurchaseEnabled: Boolean ?= null
            private val isRentEnabled: Boolean ?= null
            private val noOfDaysExtended: String = ""
            private val numberOfAllowedDevices: Int ?= null
            private val numberOfAllowedStreams: Int ?= null
            private val paypalId: String = ""
            private val recurringPaymentAmount: Double ?= null
            private val recurringPaymentCurrencyCode: String = ""
            private val redirectUrl: String = ""
            private val supportedDevices: List<String> = emptyList()
            private val timweTnCHeading: String = ""
            private val timweTnCLink: String = ""
            private val title: String = ""
            private val tnCPoints: List<TnCPoint>? = null
            private val visible: Boolean ?= null
            @b_2("rentAmount")
            private val rentAmount: Double? = null
            @b_2("purchaseAmount")
            private val purchaseAmount: Double? = null
            @b_2("preRoll")
            private val preRoll: PreRoll? = null
            @b_2("channelIds")
            private val channelIds: List<String> = emptyList()

            /**
             * The field order in this output differs from the parcel write order, so it cannot
             * serve as a guide to the layout.
             */
            override fun toString(): String {
                return "PlanDetail(allowedStreamCountries=$allowedStreamCountries, callToAction=$callToAction, countryCode=$countryCode, description=$description, displayFeaturePlanIdentifier=$displayFeaturePlanIdentifier, displayStrikeThroughPrice=$displayStrikeThroughPrice, featureDetails=$featureDetails, features=$features, hidePlanPrice=$hidePlanPrice, isDefault=$isDefault, isPurchaseEnabled=$isPurchaseEnabled, isRentEnabled=$isRentEnabled, noOfDaysExtended=$noOfDaysExtended, numberOfAllowedDevices=$numberOfAllowedDevices, numberOfAllowedStreams=$numberOfAllowedStreams, paypalId=$paypalId, recurringPaymentAmount=$recurringPaymentAmount, recurringPaymentCurrencyCode=$recurringPaymentCurrencyCode, redirectUrl=$redirectUrl, supportedDevices=$supportedDevices, timweTnCHeading=$timweTnCHeading, timweTnCLink=$timweTnCLink, title=$title, tnCPoints=$tnCPoints, visible=$visible, scheduledFromDate=$scheduledFromDate, scheduledToDate=$scheduledToDate, strikeThroughPrice=$strikeThroughPrice, rentAmount=$rentAmount, purchaseAmount=$purchaseAmount, preRoll=$preRoll, channelIds=$channelIds)"
            }

            /**
             * Returning 0 declares that the parcel carries no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The write order here is the parcel layout, so any reader must read the fields back
             * in exactly this sequence and with the same markers. Inserting, removing or
             * reordering a write shifts every field after it.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Non-nullable strings and string lists are written directly with no presence
                // marker, so their reads must not expect one.
                parcel.writeStringList(allowedStreamCountries)
                parcel.writeString(callToAction)
                parcel.writeString(countryCode)
                parcel.writeString(description)
                // Each nullable scalar is written as an int presence marker, followed by its value
                // only when the marker is 1. For example, false becomes int 1 then byte 0, while
                // null becomes int 0 alone.
                displayFeaturePlanIdentifier?.let {
                    parcel.writeInt(1)
                    parcel.writeByte(if (it) 1 else 0)
                } ?: kotlin.run { parcel.writeInt(0) }
                displayStrikeThroughPrice?.let {
                    parcel.writeInt(1)
                    parcel.writeByte(if (it) 1 else 0)
                } ?: kotlin.run { parcel.writeInt(0) }
                // A nullable list is written as int 0 when null. Otherwise it is int 1, then the
                // size, then the elements, so an empty list becomes 1, 0. Two entries give 1, 2,
                // then marker plus body for each.
                featureDetails?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    for (element in it) {
                        // Every element gets its own presence marker before its body, so a reader
                        // consumes one int per element before reading the element itself.
                        element?.let {
                            parcel.writeInt(1)
                            element.writeToParcel(
                                parcel,
                                flags
                            )
                        } ?: kotlin.run { parcel.writeInt(0) }
                    }
                } ?: kotlin.run { parcel.writeInt(0) }
                features?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    for (element in it) {
                        element?.let {
                            parcel.writeInt(1)
                            element.writeToParcel(
                                parcel,
                                flags
                            )
                        } ?: kotlin.run { parcel.writeInt(0) }
                    }
                } ?: kotlin.run { parcel.writeInt(0) }
                hidePlanPrice?.let {
                    parcel.writeInt(1)
                    parcel.writeByte(if (it) 1 else 0)
                } ?: kotlin.run { parcel.writeInt(0) }
                isDefault?.let {
                    parcel.writeInt(1)
                    parcel.writeByte(if (it) 1 else 0)
                } ?: kotlin.run { parcel.writeInt(0) }
                isPurchaseEnabled?.let {
                    parcel.writeInt(1)
                    parcel.writeByte(if (it) 1 else 0)
                } ?: kotlin.run { parcel.writeInt(0) }
                isRentEnabled?.let {
                    parcel.writeInt(1)
                    parcel.writeByte(if (it) 1 else 0)
                } ?: kotlin.run { parcel.writeInt(0) }
                parcel.writeString(noOfDaysExtended)
                // Int values take the same 1/0 marker scheme, so an int 0 on its own means null,
                // not zero.
                numberOfAllowedDevices?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                numberOfAllowedStreams?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                parcel.writeString(paypalId)
                recurringPaymentAmount?.let {
                    parcel.writeInt(1)
                    parcel.writeDouble(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                parcel.writeString(recurringPaymentCurrencyCode)
                parcel.writeString(redirectUrl)
                parcel.writeStringList(supportedDevices)
                parcel.writeString(timweTnCHeading)
                parcel.writeString(timweTnCLink)
                parcel.writeString(title)
                tnCPoints?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    for (element in it) {
                        element?.let {
                            parcel.writeInt(1)
                            element.writeToParcel(
                                parcel,
                                flags
                            )
                        } ?: kotlin.run { parcel.writeInt(0) }
                    }
                } ?: kotlin.run { parcel.writeInt(0) }
                visible?.let {
                    parcel.writeInt(1)
                    parcel.writeByte(if (it) 1 else 0)
                } ?: kotlin.run { parcel.writeInt(0) }
                scheduledFromDate?.let {
                    parcel.writeInt(1)
                    parcel.writeLong(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                scheduledToDate?.let {
                    parcel.writeInt(1)
                    parcel.writeLong(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                strikeThroughPrice?.let {
                    parcel.writeInt(1)
                    parcel.writeDouble(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                rentAmount?.let {
                    parcel.writeInt(1)
                    parcel.writeDouble(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                purchaseAmount?.let {
                    parcel.writeInt(1)
                    parcel.writeDouble(it)
                } ?: kotlin.run { parcel.writeInt(0) }
                // PreRoll is written inline through its own writeToParcel rather than
                // writeParcelable, so no class name goes into the parcel. The reader must build a
                // PreRoll itself after seeing marker 1.
                preRoll?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: kotlin.run { parcel.writeInt(0) }
                parcel.writeStringList(channelIds)
            }

        }

    }
}
