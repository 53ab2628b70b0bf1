package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Plan class for platformoptions get from response
 */
@Keep
@Parcelize
data class Plan(
    val planGroupIds: ArrayList<String>?,
    val planIds: ArrayList<String>?,
    val type: String?
) : Parcelable
