package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One entry of a plan's Android ad list (VideoSignatureResponse.Plan.PlanDetail.Android.ads);
 * nothing reads its fields.
 */
@Keep
@Serializable
@Parcelize
class CSAIAndroidAdsRequest : Parcelable
