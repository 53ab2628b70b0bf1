/*
 * Parcelable holder of two nullable URLs; Parcelize writes the parceling code, @Keep blocks
 * shrinking.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EpgInfo(
    val sourceUrl: String?,
    val vlUrl: String?
): Parcelable
