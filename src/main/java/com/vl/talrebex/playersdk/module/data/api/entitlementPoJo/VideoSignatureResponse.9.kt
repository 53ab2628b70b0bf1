package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Keep
class VideoSignatureResponse {
    /**
     * A companion object named CREATOR is emitted as a static field named CREATOR, which is how
     * Parcelable finds this class's creator.
     */
    @Serializable
    @Keep
    class FeatureSetting() : Parcelable {
        var defaultAudio: String? = null
        var defaultAudioLabel: String? = null
        var displayBGColor: String? = null
        var displayFontColor: String? = null
        var edgeAttr: String? = null
        var fontFamily: String? = null
        /**
         * The default is 0, but null is also a valid value and is preserved through parceling.
         */
        var fontSize: Int? = 0
        var keyName: String? = null
        var mobileSubtitleSize: String? = null
        var windowColor: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) =
                with(dest) {
                    writeString(defaultAudio)
                    writeString(defaultAudioLabel)
                    writeString(displayBGColor)
                    writeString(displayFontColor)
                    writeString(edgeAttr)
                    writeString(fontFamily)
                    // writeValue records the type along with the value, so a null fontSize
                    // survives the round trip. A plain writeInt would have no way to represent
                    // null.
                    writeValue(fontSize)
                    writeString(keyName)
                    writeString(mobileSubtitleSize)
                    writeString(windowColor)
                    Unit
                }

        companion object CREATOR : Parcelable.Creator<FeatureSetting> {
            override fun createFromParcel(parcel: Parcel): FeatureSetting = parcel.run {
                FeatureSetting().apply {
                    defaultAudio = readString()
                    defaultAudioLabel = readString()
                    displayBGColor = readString()
                    displayFontColor = readString()
                    edgeAttr = readString()
                    fontFamily = readString()
                    // The safe cast turns a null read, or a value of any other type, into null
                    // instead of throwing.
                    fontSize = readValue(Int::class.java.classLoader) as? Int
                    keyName = readString()
                    mobileSubtitleSize = readString()
                    windowColor = readString()
                }
            }

            override fun newArray(size: Int): Array<FeatureSetting?> = arrayOfNulls(size)
        }
    }

    @Serializable
    @Keep
    class Metadata() : Parcelable {
        var metadataId: String? = null
        var metadataName: String? = null
        var metadataValue: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) =
                with(dest) {
                    writeString(metadataId)
                    writeString(metadataName)
                    writeString(metadataValue)
                    Unit
                }

        companion object CREATOR : Parcelable.Creator<Metadata> {
            override fun createFromParcel(parcel: Parcel): Metadata = parcel.run {
                Metadata().apply {
                    metadataId = readString()
                    metadataName = readString()
                    metadataValue = readString()
                }
            }

            override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
        }
    }

    @Serializable
    @Keep
    class AdTags() : Parcelable {
        var preRollTagUrl: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) =
                with(dest) {
                    writeString(preRollTagUrl)
                    Unit
                }

        companion object CREATOR : Parcelable.Creator<AdTags> {
            override fun createFromParcel(parcel: Parcel): AdTags = parcel.run {
                AdTags().apply { preRollTagUrl = readString() }
            }

            override fun newArray(size: Int): Array<AdTags?> = arrayOfNulls(size)
        }
    }

    @Serializable
    @Keep
    class Feature() : Parcelable {
        var featureDetail: List<FeatureDetail>? = null
        var featureId: Int = 0
        var featureName: String? = null
        var popularity: Int = 0
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) =
                with(dest) {
                    // writeList tags each element with its type, unlike the flag-based lists in
                    // Plan. This must stay paired with readList using FeatureDetail's class
                    // loader.
                    featureDetail.let {
                        writeList(it)
                    }
                    writeInt(featureId)
                    writeString(featureName)
                    writeInt(popularity)
                }

        companion object CREATOR : Parcelable.Creator<Feature> {
            override fun createFromParcel(parcel: Parcel): Feature =
                    Feature().apply {
                        // The reader always assigns a fresh list, so featureDetail is never null
                        // after unparceling, even when null was written. Any null entries read
                        // back are still stored despite the non-null element type.
                        featureDetail = mutableListOf<FeatureDetail>().apply {
                            parcel.readList(this as MutableList<FeatureDetail>, FeatureDetail::class.java.classLoader)
                        }
                        featureId = parcel.readInt()
                        featureName = parcel.readString()
                        popularity = parcel.readInt()
                    }

            override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
        }
    }

    @Serializable
    @Keep
    class FeatureDetail() : Parcelable {
        var featureDetailId: String? = null
        var valueInBytes: String? = null
        var value: String? = null
        var valueFloat: Double = 0.0
        var valueInt: Int = 0
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) =
                with(dest) {
                    writeString(featureDetailId)
                    writeString(valueInBytes)
                    writeString(value)
                    writeDouble(valueFloat)
                    writeInt(valueInt)
                }

        companion object CREATOR : Parcelable.Creator<FeatureDetail> {
            override fun createFromParcel(parcel: Parcel): FeatureDetail = parcel.run {
                FeatureDetail().apply {
                    featureDetailId = readString()
                    valueInBytes = readString()
                    value = readString()
                    valueFloat = readDouble()
                    valueInt = readInt()
                }
            }

            override fun newArray(size: Int): Array<FeatureDetail?> = arrayOfNulls(size)
        }
    }

    @Serializable
    @Keep
    class Plan(
        var activationDate: String? = null,
        var expirationDate: String? = null,
        var featureSetting: FeatureSetting? = null,
        var name: String? = null,
        var planId: String? = null,
        var metadata: MutableList<Metadata?>? = null,
        var pricing: String? = null,
        var subscriptionPeriod: String? = null,
        var subscriptionUnit: String? = null,
        var planDetails: MutableList<PlanDetail?>? = null,
        var trialPeriod: Int? = null,
        var renewable: Boolean = false,
        var renewalCycle: Int? = null,
        var renewalCycleType: String? = null,
        var monetizationModel: String? = null,
        var identifier: String? = null,
        var description: String? = null,
        var siteId: String? = null,
        var status: String? = null,
        var visibility: String? = null
    ) : Parcelable {

        /**
         * Every field is written in a fixed order and Creator reads it back in exactly that order,
         * with no field names or version marker. A new or moved field must change the same
         * position here and in createFromParcel, or every later field will be read from the wrong
         * bytes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(activationDate)
            parcel.writeString(expirationDate)
            parcel.writeNullableParcelable(featureSetting, flags)
            parcel.writeString(name)
            parcel.writeString(planId)
            parcel.writeNullableParcelableList(metadata, flags)
            parcel.writeString(pricing)
            parcel.writeString(subscriptionPeriod)
            parcel.writeString(subscriptionUnit)
            parcel.writeNullableParcelableList(planDetails, flags)
            parcel.writeNullableInt(trialPeriod)
            // renewable is non-null and is written as a single int with no presence flag. Its read
            // must not be wrapped in a flag check.
            parcel.writeInt(if (renewable) 1 else 0)
            parcel.writeNullableInt(renewalCycle)
            parcel.writeString(renewalCycleType)
            parcel.writeString(monetizationModel)
            parcel.writeString(identifier)
            parcel.writeString(description)
            parcel.writeString(siteId)
            parcel.writeString(status)
            parcel.writeString(visibility)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Plan> = Creator()
        }

        class Creator : Parcelable.Creator<Plan> {
            override fun createFromParcel(parcel: Parcel): Plan = parcel.run {
                // Relies on every constructor parameter having a default, so Plan() can be built
                // empty and filled in field by field.
                Plan().apply {
                    activationDate = readString()
                    expirationDate = readString()
                    // Reads the flag written by writeNullableParcelable. FeatureSetting's own
                    // fields follow only when the flag is 1.
                    featureSetting = if (readInt() == 0) null else FeatureSetting.CREATOR.createFromParcel(parcel)
                    name = readString()
                    planId = readString()
                    // The first readInt is the presence flag written by
                    // writeNullableParcelableList. The range's readInt then takes the size, and
                    // each element consumes its own flag before its fields. A null element comes
                    // back as a null entry, so the list keeps its original size.
                    metadata = if (readInt() == 0) null else {
                        (0 until readInt()).map {
                            if (readInt() == 0) null else Metadata.CREATOR.createFromParcel(parcel)
                        }.toMutableList()
                    }
                    pricing = readString()
                    subscriptionPeriod = readString()
                    subscriptionUnit = readString()
                    planDetails = if (readInt() == 0) null else {
                        (0 until readInt()).map {
                            if (readInt() == 0) null else PlanDetail.CREATOR.createFromParcel(parcel)
                        }.toMutableList()
                    }
                    // trialPeriod and renewalCycle each take a flag int followed by the value int.
                    // Null keeps the property null rather than falling back to a default.
                    trialPeriod = if (readInt() == 0) null else readInt()
                    renewable = readInt() != 0
                    renewalCycle = if (readInt() == 0) null else readInt()
                    renewalCycleType = readString()
                    monetizationModel = readString()
                    identifier = readString()
                    description = readString()
                    siteId = readString()
                    status = readString()
                    visibility = readString()
                }
            }

            override fun newArray(size: Int): Array<Plan?> {
                return arrayOfNulls(size)
            }
        }

        @Serializable
        @Keep
        class PlanDetail(
            var additionalPlanIds: MutableList<String>? = null,
            var name: String? = "",
            var planCode: String? = null,
            var description: String? = null,
            var isAdDisplay: Boolean? = null,
            var isDrmEnabled: Boolean? = null,
            var featureDetails: MutableList<FeatureDetail?>? = null,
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
            var preRoll: PreRoll? = null,
            var planTags: MutableList<String>? = null
        ) : Parcelable {

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeStringList(additionalPlanIds)
                parcel.writeString(name)
                parcel.writeString(planCode)
                parcel.writeString(description)
                // Each nullable Boolean, Int, Long and Double uses the flag-then-value helpers
                // below. The matching read in Creator must check the flag before reading the
                // value.
                parcel.writeNullableBoolean(isAdDisplay)
                parcel.writeNullableBoolean(isDrmEnabled)
                parcel.writeNullableParcelableList(featureDetails, flags)
                parcel.writeNullableParcelableList(feature, flags)
                parcel.writeNullableBoolean(isSubscription)
                parcel.writeNullableBoolean(isTrialPlan)
                parcel.writeNullableBoolean(isStereoEnabled)
                parcel.writeNullableBoolean(isApplyingTax)
                parcel.writeString(displayTitle)
                parcel.writeNullableInt(activeSubscribers)
                parcel.writeNullableInt(id)
                parcel.writeString(internalDescription)
                parcel.writeNullableDouble(trialFreePlan)
                parcel.writeString(planDisplayName)
                parcel.writeString(planDisplayCaption)
                parcel.writeStringList(prerequisitePlans)
                parcel.writeString(termsAndConditionsPlan)
                parcel.writeString(generalInfoPlan)
                parcel.writeString(premiumPlan)
                parcel.writeNullableParcelableList(termsAndConditionsPoints, flags)
                parcel.writeNullableBoolean(inBrandedCountry)
                parcel.writeNullableLong(fromStartDate)
                parcel.writeNullableLong(toEndDate)
                parcel.writeNullableDouble(oneTimeCost)
                parcel.writeNullableDouble(costPlusRecurringChargePerInterval)
                parcel.writeNullableDouble(taxAmount)
                parcel.writeNullableParcelable(preRoll, flags)
                parcel.writeStringList(planTags)
            }

            @Serializable
            @Keep
            data class PreRoll(
                @SerializedName("adTags")
                var adTags: AdTags? = null
            ) : Parcelable {
                override fun describeContents(): Int = 0

                /**
                 * Writes its own presence flag for adTags without going through
                 * writeNullableParcelable. When PreRoll is nested, the caller has already written
                 * a flag for the PreRoll itself.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (adTags == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        adTags!!.writeToParcel(parcel, flags)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<PreRoll> = Creator()
                }

                class Creator : Parcelable.Creator<PreRoll> {
                    override fun createFromParcel(parcel: Parcel): PreRoll {
                        // The flag read here must match the one written in writeToParcel. 0 means
                        // adTags stays null, and anything else means AdTags fields follow.
                        val adTags = if (parcel.readInt() == 0) {
                            null
                        } else {
                            AdTags.CREATOR.createFromParcel(parcel)
                        }
                        return PreRoll().apply { this.adTags = adTags }
                    }

                    override fun newArray(size: Int): Array<PreRoll?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @Serializable
            @Keep
            data class TnCPoint(
                    val point: String?
            ) : Parcelable {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(point)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<TnCPoint> = Creator()
                }

                class Creator : Parcelable.Creator<TnCPoint> {
                    override fun createFromParcel(parcel: Parcel): TnCPoint {
                        return TnCPoint(parcel.readString())
                    }

                    override fun newArray(size: Int): Array<TnCPoint?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PlanDetail> = Creator()
            }

            class Creator : Parcelable.Creator<PlanDetail> {
                override fun createFromParcel(parcel: Parcel): PlanDetail {
                    return PlanDetail().apply {
                        // writeStringList and createStringArrayList are used as a pair, so a null
                        // list comes back as null and not as an empty list.
                        additionalPlanIds = parcel.createStringArrayList()
                        name = parcel.readString()
                        planCode = parcel.readString()
                        description = parcel.readString()
                        // Mirrors writeNullableBoolean, which uses up to two ints. Null is written
                        // as 0. True is written as 1, 1 and false as 1, 0. The second readInt runs
                        // only when the flag is non-zero.
                        isAdDisplay = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        isDrmEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        featureDetails = if (parcel.readInt() == 0) null else {
                            (0 until parcel.readInt()).map {
                                if (parcel.readInt() == 0) null else FeatureDetail.CREATOR.createFromParcel(parcel)
                            }.toMutableList()
                        }
                        feature = if (parcel.readInt() == 0) null else {
                            (0 until parcel.readInt()).map {
                                if (parcel.readInt() == 0) null else Feature.CREATOR.createFromParcel(parcel)
                            }.toMutableList()
                        }
                        isSubscription = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        isTrialPlan = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        isStereoEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        isApplyingTax = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        displayTitle = parcel.readString()
                        activeSubscribers = if (parcel.readInt() == 0) null else parcel.readInt()
                        id = if (parcel.readInt() == 0) null else parcel.readInt()
                        internalDescription = parcel.readString()
                        trialFreePlan = if (parcel.readInt() == 0) null else parcel.readDouble()
                        planDisplayName = parcel.readString()
                        planDisplayCaption = parcel.readString()
                        prerequisitePlans = parcel.createStringArrayList()
                        termsAndConditionsPlan = parcel.readString()
                        generalInfoPlan = parcel.readString()
                        premiumPlan = parcel.readString()
                        termsAndConditionsPoints = if (parcel.readInt() == 0) null else {
                            (0 until parcel.readInt()).map {
                                if (parcel.readInt() == 0) null else TnCPoint.CREATOR.createFromParcel(parcel)
                            }.toMutableList()
                        }
                        inBrandedCountry = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        fromStartDate = if (parcel.readInt() == 0) null else parcel.readLong()
                        toEndDate = if (parcel.readInt() == 0) null else parcel.readLong()
                        oneTimeCost = if (parcel.readInt() == 0) null else parcel.readDouble()
                        costPlusRecurringChargePerInterval = if (parcel.readInt() == 0) null else parcel.readDouble()
                        taxAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                        // PreRoll gets two flags in a row. The outer one, from
                        // writeNullableParcelable, is read here. The inner one for adTags is read
                        // by PreRoll.Creator. A PreRoll with no adTags is therefore written as 1,
                        // 0, and a null PreRoll as a single 0.
                        preRoll = if (parcel.readInt() == 0) null else PreRoll.CREATOR.createFromParcel(parcel)
                        planTags = parcel.createStringArrayList()
                    }
                }

                override fun newArray(size: Int): Array<PlanDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }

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

// Nullable values are prefixed with a presence flag: 0 for null, 1 followed by the value.
private fun Parcel.writeNullableBoolean(value: Boolean?) {
    // A Boolean takes one int when null and two ints otherwise.
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(if (value) 1 else 0)
    }
}

private fun Parcel.writeNullableInt(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

private fun Parcel.writeNullableLong(value: Long?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeLong(value)
    }
}

private fun Parcel.writeNullableDouble(value: Double?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeDouble(value)
    }
}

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
 * 0. An empty list writes 1, 0. The list [a, null] writes 1, 2, 1, then a's fields, then 0. The
 * readers for metadata, planDetails, featureDetails, feature and termsAndConditionsPoints undo
 * exactly this sequence.
 */
private fun Parcel.writeNullableParcelableList(list: List<Parcelable?>?, flags: Int) {
    if (list == null) {
        writeInt(0)
        return
    }
    writeInt(1)
    // The size is written as an int after the flag, so the reader must take the flag first and
    // then the size.
    writeInt(list.size)
    for (item in list) {
        writeNullableParcelable(item, flags)
    }
}
