/*
 * Maps a video-signature JSON response onto mutable fields through Gson key annotations, including
 * nested plan, pricing and ad-tag types. The nested types also carry the kotlinx serialization
 * annotation and hand-written Android Parcelable support. Each writeToParcel writes its fields in
 * a fixed order, and nested objects write themselves inline at their position. Each matching
 * CREATOR reads the values back in exactly that order to rebuild the object through its
 * constructor. Every writer and reader pair therefore has to change together: a field added,
 * removed or moved on one side shifts every later value on the other. The top-level response is
 * only mapped from JSON and is not Parcelable itself.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable as Serializable2

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Gson fills this through its implicit no-argument constructor, so the initial values below (null,
 * false) stay whenever a key is absent from the JSON. Only the nested types further down can be
 * written to a Parcel.
 */
@Keep
class VLAnalyticsVideoSignatureResponse {
    /**
     * Gson accepts either the "video" or the "linearchannel" key into this one property. If a
     * payload carries both, Gson keeps whichever it processes last.
     */
    @SerializedName(value = "video", alternate = ["linearchannel"])
    var video: Video? = null

    /**
     * Stays false when the payload has no "playable" key, so an absent key reads the same as an
     * explicit false.
     */
    @SerializedName("playable")
    var isPlayable = false

    @SerializedName("dfp")
    var dfp: List<DfpItem>? = null

    /**
     * Each element is the nested Plan type below, which is the part of this response that can be
     * written to and rebuilt from a Parcel.
     */
    @SerializedName("plans")
    var plans: List<Plan>? = null

    @SerializedName("models")
    var models: List<String>? = null

    @SerializedName("errorCode")
    var errorCode: String? = null

    @SerializedName("errorMessage")
    var errorMessage: String? = null

    /**
     * Same default rule as isPlayable: a missing "success" key leaves this false.
     */
    @SerializedName("success")
    var isSuccess = false

    @SerializedName("shotDrive")
    var shotDrive: String? = null

    @SerializedName("siteId")
    var siteId: String? = null

    @SerializedName("siteName")
    var siteName: String? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * This is com.talrebex.vlanalytics.common.PlanDetail, a different type from the
     * Plan.PlanDetail nested below.
     */
    @SerializedName("ads")
    var ads: com.talrebex.vlanalytics.common.PlanDetail? = null

    /**
     * Read from its own "vl_errorCode" key and kept apart from errorCode; nothing here combines
     * the two.
     */
    @SerializedName("vl_errorCode")
    var vlErrorCode: String? = null

    /**
     * Builds a single-line dump with every value wrapped in single quotes, and null fields print
     * as the text null through string concatenation. Only success, siteId, siteName, video,
     * playable, dfp, plans, models and id appear. Nested values print through their own toString,
     * which for the data classes lists their properties.
     */
    override fun toString(): String {
        return "VideoSignatureResponse{" +
                "success = '" + isSuccess + '\'' +
                ",siteId = '" + siteId + '\'' +
                ",siteName = '" + siteName + '\'' +
                ",video = '" + video + '\'' +
                ",playable = '" + isPlayable + '\'' +
                ",dfp = '" + dfp + '\'' +
                ",plans = '" + plans + '\'' +
                ",models = '" + models + '\'' +
                ",id = '" + id + '\'' +
                "}"
    }

    /**
     * The CREATOR at the bottom of Plan calls this constructor positionally, with reads in
     * writeToParcel order. A new field in the middle must therefore go at the same position in the
     * constructor, the writer and the reader. renewable is the only non-nullable property.
     * purchaseIdentifier and rentIdentifier default to null, so constructor calls may leave them
     * out.
     */
    @Keep
    @Serializable2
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
    ) : Parcelable {
        /**
         * Returns 0 because nothing written here is a file descriptor; every nested Parcelable
         * below returns 0 the same way.
         */
        override fun describeContents(): Int {
            return 0
        }

        // Nullable values are written as a presence flag (0/1) followed by the value
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Values go into the parcel in constructor order, and CREATOR.createFromParcel mirrors
            // that order one to one. writeString encodes null itself, so plain strings need no
            // presence flag.
            parcel.writeString(addedDate)
            parcel.writeString(description)
            // The nested object is written inline by its own writeToParcel rather than through
            // writeParcelable. No class name goes into the parcel, so after reading flag 1 the
            // reader must call FeatureSetting.CREATOR directly.
            if (featureSetting == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                featureSetting.writeToParcel(parcel, flags)
            }
            parcel.writeString(id)
            parcel.writeString(identifier)
            // Lists get two levels of flags: one for the list, then a count, then one flag per
            // element. A two-entry list whose second entry is null writes 1, 2, 1, name, value, 0.
            // A null list writes only 0, and an empty list writes 1, 0.
            if (metadata == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(metadata.size)
                metadata.forEach {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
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
                planDetails.forEach {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
            // Int? needs a flag because writeInt has no null form: null writes 0, while 7 writes 1
            // then 7.
            if (planDisplayOrder == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(planDisplayOrder)
            }
            // renewable is non-nullable, so it is a bare 1 or 0 with no flag, and the reader
            // consumes exactly one int for it.
            parcel.writeInt(
                if (renewable) 1
                else 0
            )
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
            // The two identifiers that default to null are written last, matching their place at
            // the end of the constructor.
            parcel.writeString(purchaseIdentifier)
            parcel.writeString(rentIdentifier)
        }

        /**
         * Holds a plan's feature switches and device and stream limits. contentConsumption relies
         * on the string-list calls' own null handling. The next eight nullable values each get a
         * presence flag, and the six non-null Booleans, mapped from keys such as "nonLoggedIn" and
         * "tve", follow as bare ints.
         */
        @Keep
        @Serializable2
        data class FeatureSetting(
            val contentConsumption: List<String>?,
            val includingAds: Boolean?,
            val isBeamingAllowed: Boolean?,
            val isDownloadAllowed: Boolean?,
            val isEmailRequired: Boolean?,
            val isHdStreaming: Boolean?,
            val isLoginRequired: Boolean?,
            val numberOfAllowedDevices: Int?,
            val numberOfAllowedStreams: Int?,
            @SerializedName("nonLoggedIn") val isGuestUser :Boolean,
            @SerializedName("churned")
            val isChurned :Boolean,
            @SerializedName("loggedIn")
            val isLoggedIn :Boolean,
            @SerializedName("subscribed")
            val isSubscribed :Boolean,
            @SerializedName("tve")
            val isTve :Boolean,
            @SerializedName("transactionPurchased")
            val isTransactionPurchased :Boolean,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // writeStringList encodes a null list itself, and createStringArrayList turns it
                // back into null on the read side, so no extra flag precedes it.
                parcel.writeStringList(contentConsumption)
                // A Boolean? takes one int when null and two otherwise: null writes 0, false
                // writes 1, 0 and true writes 1, 1.
                if (includingAds == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (includingAds) 1 else 0)
                }
                if (isBeamingAllowed == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isBeamingAllowed) 1 else 0)
                }
                if (isDownloadAllowed == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isDownloadAllowed) 1 else 0)
                }
                if (isEmailRequired == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isEmailRequired) 1 else 0)
                }
                if (isHdStreaming == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isHdStreaming) 1 else 0)
                }
                if (isLoginRequired == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isLoginRequired) 1 else 0)
                }
                if (numberOfAllowedDevices == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(numberOfAllowedDevices)
                }
                if (numberOfAllowedStreams == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(numberOfAllowedStreams)
                }
                // These six are non-null, so each takes one int. The reader restores each with
                // readInt() != 0, so any nonzero value reads back as true.
                parcel.writeInt(if (isGuestUser) 1 else 0)
                parcel.writeInt(if (isChurned) 1 else 0)
                parcel.writeInt(if (isLoggedIn) 1 else 0)
                parcel.writeInt(if (isSubscribed) 1 else 0)
                parcel.writeInt(if (isTve) 1 else 0)
                parcel.writeInt(if (isTransactionPurchased) 1 else 0)

            }

            /**
             * A companion object named CREATOR becomes a static CREATOR field on the enclosing
             * class, which is the field the Parcel framework looks up for a Parcelable type.
             */
            companion object CREATOR : Parcelable.Creator<FeatureSetting> {
                override fun createFromParcel(parcel: Parcel): FeatureSetting {
                    // Kotlin evaluates constructor arguments left to right, so these inline reads
                    // consume the parcel in write order. Within each conditional the flag is read
                    // before the value, and swapping any two arguments would shift every later
                    // value.
                    return FeatureSetting(
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                /**
                 * Gives the framework a typed array of the requested size to fill; every slot
                 * starts null.
                 */
                override fun newArray(size: Int): Array<FeatureSetting?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A name/value pair written as two strings with no flags, since writeString and readString
         * carry null themselves.
         */
        @Keep
        @Serializable2
        data class Metadata(
            val name: String?,
            val value: String?
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeString(value)
            }

            companion object CREATOR : Parcelable.Creator<Metadata> {
                override fun createFromParcel(parcel: Parcel): Metadata {
                    return Metadata(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Metadata?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Unlike the types around it, PlanOffers has no Parcelable support, only the JSON
         * annotations. Both properties have defaults, so it can be built with no arguments.
         */
        @Keep
        @Serializable2
        data class PlanOffers(
            @SerializedName("isDefault") val isDefault :Boolean = false,
            @SerializedName("offerId") val offerId : String? = null
        )

        /**
         * Carries per-country pricing, display switches, amounts, schedule values and an optional
         * pre-roll block. Its writer mixes four encodings: writeString for strings,
         * writeStringList for string lists, a flag plus a value for Boolean?, Int?, Long? and
         * Double?, and a flag, a count and per-element flags for lists of nested objects.
         * scheduledFromDate here is a Long?, unlike the String of the same name on Plan.
         */
        @Keep
        @Serializable2
        data class PlanDetail(
            val allowedStreamCountries: List<String>?,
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
            val supportedDevices: List<String>?,
            val timweTnCHeading: String?,
            val timweTnCLink: String?,
            val title: String?,
            val tnCPoints: List<TnCPoint?>?,
            val visible: Boolean?,
            @SerializedName("scheduledFromDate")
            val scheduledFromDate :Long?=null,
            @SerializedName("scheduledToDate")
            val   scheduledToDate :Long?=null,
            @SerializedName("strikeThroughPrice")
            val strikeThroughPrice :Double?= null,
            @SerializedName("rentAmount")
            val rentAmount :Double?= null,
            @SerializedName("purchaseAmount")
            val purchaseAmount :Double?= null,
            @SerializedName("preRoll")
            val preRoll : PreRoll?= null,
            @SerializedName("channelIds")
            val channelIds : List<String>?= null,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Write order from here defines the read order in PlanDetail.CREATOR near the end
                // of this class, not the order the nested types are declared in.
                parcel.writeStringList(allowedStreamCountries)
                parcel.writeString(callToAction)
                parcel.writeString(countryCode)
                parcel.writeString(description)
                if (displayFeaturePlanIdentifier == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (displayFeaturePlanIdentifier) 1 else 0)
                }
                if (displayStrikeThroughPrice == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (displayStrikeThroughPrice) 1 else 0)
                }
                // featureDetails and features use identical list encodings but different element
                // types. Each element is written inline, so the reader must call
                // FeatureDetail.CREATOR and Feature.CREATOR in this same order.
                if (featureDetails == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(featureDetails.size)
                    featureDetails.forEach {
                        if (it == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            it.writeToParcel(parcel, flags)
                        }
                    }
                }
                if (features == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(features.size)
                    features.forEach {
                        if (it == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            it.writeToParcel(parcel, flags)
                        }
                    }
                }
                if (hidePlanPrice == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (hidePlanPrice) 1 else 0)
                }
                if (isDefault == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isDefault) 1 else 0)
                }
                if (isPurchaseEnabled == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isPurchaseEnabled) 1 else 0)
                }
                if (isRentEnabled == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isRentEnabled) 1 else 0)
                }
                parcel.writeString(noOfDaysExtended)
                if (numberOfAllowedDevices == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(numberOfAllowedDevices)
                }
                if (numberOfAllowedStreams == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(numberOfAllowedStreams)
                }
                parcel.writeString(paypalId)
                // A Double? follows the flag rule with writeDouble, so the reader must call
                // readDouble after the flag. Reading an int there instead would misalign every
                // value after it.
                if (recurringPaymentAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(recurringPaymentAmount)
                }
                parcel.writeString(recurringPaymentCurrencyCode)
                parcel.writeString(redirectUrl)
                parcel.writeStringList(supportedDevices)
                parcel.writeString(timweTnCHeading)
                parcel.writeString(timweTnCLink)
                parcel.writeString(title)
                if (tnCPoints == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(tnCPoints.size)
                    tnCPoints.forEach {
                        if (it == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            it.writeToParcel(parcel, flags)
                        }
                    }
                }
                if (visible == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (visible) 1 else 0)
                }
                // Long? values likewise use writeLong after the flag and are read back with
                // readLong.
                if (scheduledFromDate == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(scheduledFromDate)
                }
                if (scheduledToDate == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(scheduledToDate)
                }
                if (strikeThroughPrice == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(strikeThroughPrice)
                }
                if (rentAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(rentAmount)
                }
                if (purchaseAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(purchaseAmount)
                }
                // The pre-roll nests three levels (PreRoll, AdTags, Android), and each level adds
                // its own presence flags. For example, adTags holding only an android tag with
                // active true and url U writes 1, 1, 1, 1, 1, U, 0.
                if (preRoll == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    preRoll.writeToParcel(parcel, flags)
                }
                // channelIds is the last value written, so it is also the last argument read by
                // PlanDetail.CREATOR.
                parcel.writeStringList(channelIds)
            }


            // Holds one optional tag under android and one under fireTV, both of the Android type
            // below. Each is written as a flag followed by its inline fields.
            @Serializable2
            data class AdTags(
                var android: Android?,
                var fireTV: Android?,
            ) :Parcelable{
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (android == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // The safe call is needed because android is a var property, which Kotlin
                        // cannot smart-cast after the null check. The flag written just above
                        // already records that it is present.
                        android?.writeToParcel(parcel, flags)
                    }
                    if (fireTV == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        fireTV?.writeToParcel(parcel, flags)
                    }
                }

                /**
                 * Reads the two flags in write order, android first and then fireTV, building each
                 * tag through Android.CREATOR when its flag is nonzero.
                 */
                companion object CREATOR : Parcelable.Creator<AdTags> {
                    override fun createFromParcel(parcel: Parcel): AdTags {
                        return AdTags(
                            if (parcel.readInt() == 0) null else Android.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Android.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<AdTags?> {
                        return arrayOfNulls(size)
                    }
                }
            }

          // An ad tag: an optional active switch encoded as a flag plus 1 or 0, followed by the
          // url string.
          @Serializable2
          data class Android(val active: Boolean?,
                         val url: String?,):Parcelable{
              override fun describeContents(): Int {
                  return 0
              }

              override fun writeToParcel(parcel: Parcel, flags: Int) {
                  if (active == null) {
                      parcel.writeInt(0)
                  } else {
                      parcel.writeInt(1)
                      parcel.writeInt(if (active) 1 else 0)
                  }
                  parcel.writeString(url)
              }

              companion object CREATOR : Parcelable.Creator<Android> {
                  /**
                   * Mirrors the writer: the flag, then the 1/0 value only when the flag is
                   * nonzero, then the url.
                   */
                  override fun createFromParcel(parcel: Parcel): Android {
                      return Android(
                          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                          parcel.readString()
                      )
                  }

                  override fun newArray(size: Int): Array<Android?> {
                      return arrayOfNulls(size)
                  }
              }
          }

            // Wraps optional ad tags. A null adTags writes only 0, so an empty PreRoll costs one
            // int in the parcel.
            @Keep
            @Serializable2
            data class PreRoll(
                @SerializedName("adTags")
                var adTags :AdTags? = null
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (adTags == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        adTags?.writeToParcel(parcel, flags)
                    }
                }

                companion object CREATOR : Parcelable.Creator<PreRoll> {
                    override fun createFromParcel(parcel: Parcel): PreRoll {
                        return PreRoll(
                            if (parcel.readInt() == 0) null else AdTags.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<PreRoll?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            // Three display strings for a feature line, written and read in declaration order with
            // no flags.
            @Keep
            @Serializable2
            data class Feature(
                val textToDisplay: String?,
                val value: String?,
                val valueType: String?
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(textToDisplay)
                    parcel.writeString(value)
                    parcel.writeString(valueType)
                }

                companion object CREATOR : Parcelable.Creator<Feature> {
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
            }

            // Same shape and encoding as Feature but a separate type. Its CREATOR is called only
            // when reading the featureDetails list.
            @Keep
            @Serializable2
            data class FeatureDetail(
                val textToDisplay: String?,
                val value: String?,
                val valueType: String?
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(textToDisplay)
                    parcel.writeString(value)
                    parcel.writeString(valueType)
                }

                companion object CREATOR : Parcelable.Creator<FeatureDetail> {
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
            }

            // A single point string, written and read with no flag; its CREATOR is called only for
            // the tnCPoints list.
            @Keep
            @Serializable2
            data class TnCPoint(
                val point: String?
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(point)
                }

                companion object CREATOR : Parcelable.Creator<TnCPoint> {
                    override fun createFromParcel(parcel: Parcel): TnCPoint {
                        return TnCPoint(
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<TnCPoint?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            // Rebuilds a PlanDetail by passing reads as 32 positional constructor arguments. Each
            // argument must line up with both the declaration order and the writeToParcel order
            // above.
            companion object CREATOR : Parcelable.Creator<PlanDetail> {
                override fun createFromParcel(parcel: Parcel): PlanDetail {
                    return PlanDetail(
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            ArrayList<FeatureDetail?>().apply {
                                // The range is built once, so the count is read a single time
                                // before the first element, and each element's own flag is read
                                // before its fields. For a count of 3 the loop runs three times,
                                // and the list gets three entries, any of which may be null.
                                for (i in 0 until parcel.readInt()) {
                                    add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            FeatureDetail.CREATOR.createFromParcel(parcel)
                                        }
                                    )
                                }
                            }
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            ArrayList<Feature?>().apply {
                                for (i in 0 until parcel.readInt()) {
                                    add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Feature.CREATOR.createFromParcel(parcel)
                                        }
                                    )
                                }
                            }
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readDouble()
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            ArrayList<TnCPoint?>().apply {
                                for (i in 0 until parcel.readInt()) {
                                    add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            TnCPoint.CREATOR.createFromParcel(parcel)
                                        }
                                    )
                                }
                            }
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else PreRoll.CREATOR.createFromParcel(parcel),
                        parcel.createStringArrayList()
                    )
                }

                override fun newArray(size: Int): Array<PlanDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Plan's reader. FeatureSetting, Metadata and PlanDetail are each rebuilt by calling their
         * CREATOR directly, because their writers put them into the parcel inline without class
         * names.
         */
        companion object CREATOR : Parcelable.Creator<Plan> {
            override fun createFromParcel(parcel: Parcel): Plan {
                return Plan(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        FeatureSetting.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Metadata?>().apply {
                            // Same list layout as the writer: the count is read once, then a flag
                            // comes before each Metadata.
                            for (i in 0 until parcel.readInt()) {
                                add(
                                    if (parcel.readInt() == 0) {
                                        null
                                    } else {
                                        Metadata.CREATOR.createFromParcel(parcel)
                                    }
                                )
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<PlanDetail?>().apply {
                            for (i in 0 until parcel.readInt()) {
                                add(
                                    if (parcel.readInt() == 0) {
                                        null
                                    } else {
                                        PlanDetail.CREATOR.createFromParcel(parcel)
                                    }
                                )
                            }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        // This is the planDisplayOrder flag and value. The bare int right after it
                        // is renewable, read as true for any nonzero value.
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Same contract as the other newArray methods: a Plan array of the requested size with
             * every slot null.
             */
            override fun newArray(size: Int): Array<Plan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
