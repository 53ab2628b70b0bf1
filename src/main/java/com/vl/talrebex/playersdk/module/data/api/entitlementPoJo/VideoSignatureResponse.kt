package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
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
) {

    /**
     * Only the first nine fields are printed. Error codes, schedule dates, ads and shotDrive are
     * left out.
     */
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
    ) : Parcelable {
        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0
    }
}
