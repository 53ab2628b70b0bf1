package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import Ea.b_2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
data class VideoSignatureResponse(
    @b_2("id")
    var id: String?,
    @b_2("umsData")
    val umsData: List<UmsDatum?>?,
    @b_2("userEntitledPlanList")
    val userEntitledPlanList: List<Plan>?
) {
    @Keep
    @Serializable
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
        val planDisplayOrder:Int?,
        val renewable: Boolean,
        val renewalCyclePeriodMultiplier: Int?,
        val renewalCycleType: String?,
        val scheduledFromDate: String?,
        val site: String?,
        val siteOwner: String?,
        val updateDate: String?,
        @b_2("purchaseIdentifier")
        val purchaseIdentifier: String? = null,
        @b_2("rentIdentifier")
        val rentIdentifier: String? = null,
    ) : Parcelable {
        /**
         * 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in declaration order. The Creator must read them back in exactly this
         * sequence and with the same encodings, or every later field is misread.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(addedDate)
            parcel.writeString(description)
            // A nullable nested object is preceded by a presence int. 0 means null and nothing
            // follows; 1 means the object's own fields follow.
            if (featureSetting == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                featureSetting.writeToParcel(parcel, flags)
            }
            parcel.writeString(id)
            parcel.writeString(identifier)
            // Lists are written as a presence flag, the size, then a flag per element, because
            // elements may be null. For example, [a, null] becomes 1, 2, 1, a's fields, 0.
            if (metadata == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(metadata.size)
                for (i in metadata) {
                    if (i == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        i.writeToParcel(parcel, flags)
                    }
                }
            }
            parcel.writeString(monetizationModel)
            parcel.writeString(name)
            parcel.writeString(objectKey)
            if (planDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(planDetails.size)
                for (i in planDetails) {
                    if (i == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        i.writeToParcel(parcel, flags)
                    }
                }
            }
            // Int? uses the same 0/1 flag so that a null order stays distinct from a real 0.
            if (planDisplayOrder == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(planDisplayOrder)
            }
            // A non-null Boolean is stored as a plain int, 1 for true and 0 for false, with no
            // presence flag.
            parcel.writeInt(if (renewable) 1 else 0)
            if (renewalCyclePeriodMultiplier == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(renewalCyclePeriodMultiplier)
            }
            parcel.writeString(renewalCycleType)
            parcel.writeString(scheduledFromDate)
            parcel.writeString(site)
            parcel.writeString(siteOwner)
            parcel.writeString(updateDate)
            // The two defaulted identifiers come last. A new constructor field needs writing and
            // reading at the same position on both sides.
            parcel.writeString(purchaseIdentifier)
            parcel.writeString(rentIdentifier)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Plan> = Creator()
        }

        @Keep
        @Serializable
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
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * This uses the same layout rules as Plan: a 0/1 presence int before each nullable
             * value, then plain 0/1 ints for the six non-null flags.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (contentConsumption == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // writeStringList stores its own length and allows null entries, so only the
                    // list itself needs the outer flag.
                    parcel.writeStringList(contentConsumption)
                }
                if (includingAds == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // writeValue writes a type tag before the value. These fields therefore take
                    // more space than the plain booleans below and must be read back with
                    // readValue.
                    parcel.writeValue(includingAds)
                }
                if (isBeamingAllowed == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeValue(isBeamingAllowed)
                }
                if (isDownloadAllowed == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeValue(isDownloadAllowed)
                }
                if (isEmailRequired == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeValue(isEmailRequired)
                }
                if (isHdStreaming == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeValue(isHdStreaming)
                }
                if (isLoginRequired == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeValue(isLoginRequired)
                }
                if (numberOfAllowedDevices == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeValue(numberOfAllowedDevices)
                }
                if (numberOfAllowedStreams == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeValue(numberOfAllowedStreams)
                }
                parcel.writeInt(if (isGuestUser) 1 else 0)
                parcel.writeInt(if (isChurned) 1 else 0)
                parcel.writeInt(if (isLoggedIn) 1 else 0)
                parcel.writeInt(if (isSubscribed) 1 else 0)
                parcel.writeInt(if (isTve) 1 else 0)
                parcel.writeInt(if (isTransactionPurchased) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FeatureSetting> = Creator()
            }
        }

    }
}
