/*
 * Parcelable data pair of URLs; @Keep stops shrinking, and @Parcelize generates the parcel code.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EpgInfo(
    val sourceUrl: String?,
    val vlUrl: String?
) : Parcelable
