package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * MonetisationModel class for SDK, which provides details about Monetisation
 */
@Keep
@Parcelize
data class MonetizationModel(
    val id: String?,
    val type: String?
) :Parcelable
