package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The response itself is not Parcelable. Only the Plan branch can be passed through a Parcel.
 */
@Keep
data class VideoSignatureResponse(
    @SerializedName("adInfo") val adInfo: AdInfo?,
    @SerializedName("ads") val ads: Ads?,
    @SerializedName("drmInfo") val drmInfo: DrmInfo?,
    @SerializedName("mediaInfo") val mediaInfo: MediaInfo?,
    @SerializedName("plan") val plan: Plan?,
    @SerializedName("policy") val policy: String?
) {

    @Serializable
    @Keep
    data class Plan(
        @SerializedName("plan") val plan: PlanDetail?
    ) : Parcelable {
        /**
         * Passing PlanDetail's class loader lets readParcelable resolve the class name that
         * writeParcelable stored. A null plan round-trips as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(PlanDetail::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(plan, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Plan> {
            override fun createFromParcel(parcel: Parcel): Plan {
                return Plan(parcel)
            }

            override fun newArray(size: Int): Array<Plan?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Plan> = Creator()
        }

        @Serializable
        @Keep
        data class PlanDetail(
            @SerializedName("android") val android: Android?,
            @SerializedName("features") val features: List<Feature?>?,
            @SerializedName("features_detail") val featuresDetail: List<FeatureDetail?>?,
            @SerializedName("name") val name: String?
        ) : Parcelable {
            /**
             * Reads must follow the exact order and types of writeToParcel: android, features,
             * featuresDetail, then name. Reordering either side shifts every later field.
             */
            constructor(parcel: Parcel) : this(
                parcel.readParcelable(Android::class.java.classLoader),
                parcel.createTypedArrayList(Feature.CREATOR),
                parcel.createTypedArrayList(FeatureDetail.CREATOR),
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(android, flags)
                parcel.writeTypedList(features)
                parcel.writeTypedList(featuresDetail)
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<PlanDetail> {
                override fun createFromParcel(parcel: Parcel): PlanDetail {
                    return PlanDetail(parcel)
                }

                override fun newArray(size: Int): Array<PlanDetail?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PlanDetail> = Creator()
            }

            @Serializable
            data class Android(
                @SerialName("active") val active: Boolean?,
                @SerialName("url") val url: String?
            ) : Parcelable {

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Nullable Boolean: presence flag followed by the value as an int
                    if (active == null) {
                        parcel.writeInt(0)
                    } else {
                        // For example, active = false writes 1 then 0, and active = true writes 1
                        // then 1. createFromParcel turns the second int back into false or true.
                        parcel.writeInt(1)
                        parcel.writeInt(if (active) 1 else 0)
                    }
                    parcel.writeString(url)
                }

                override fun describeContents(): Int {
                    return 0
                }

                class Creator : Parcelable.Creator<Android> {
                    override fun createFromParcel(parcel: Parcel): Android {
                        // The first readInt consumes the presence flag from writeToParcel. A
                        // second int is read for the value only when that flag is nonzero, so a
                        // null active takes one int and a set one takes two.
                        return Android(
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Android?> {
                        return arrayOfNulls(size)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Android> = Creator()
                }
            }

            @Serializable
            @Keep
            data class Feature(
                @SerialName("textToDisplay") val textToDisplay: String?,
                @SerialName("value") val value: String?,
                @SerialName("valueType") val valueType: String?
            ) : Parcelable {
                /**
                 * The three strings are written in the same order createFromParcel reads them.
                 * FeatureDetail uses the identical layout.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(textToDisplay)
                    parcel.writeString(value)
                    parcel.writeString(valueType)
                }

                override fun describeContents(): Int {
                    return 0
                }

                class Creator : Parcelable.Creator<Feature> {
                    override fun createFromParcel(parcel: Parcel): Feature {
                        return Feature(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Feature?> {
                        return arrayOfNulls(size)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Feature> = Creator()
                }
            }

            @Serializable
            @Keep
            data class FeatureDetail(
                @SerialName("textToDisplay") val textToDisplay: String?,
                @SerialName("value") val value: String?,
                @SerialName("valueType") val valueType: String?
            ) : Parcelable {

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(textToDisplay)
                    parcel.writeString(value)
                    parcel.writeString(valueType)
                }

                override fun describeContents(): Int {
                    return 0
                }

                class Creator : Parcelable.Creator<FeatureDetail> {
                    override fun createFromParcel(parcel: Parcel): FeatureDetail {
                        return FeatureDetail(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<FeatureDetail?> {
                        return arrayOfNulls(size)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<FeatureDetail> = Creator()
                }
            }
        }
    }

}
