package com.sky.core.player.sdk.common.downloads

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/** The offline licence of a download: when it is valid, and the SDK's data about it. */
@Parcelize
data class DownloadLicenseInformation(
    val validFrom: Date? = null,
    val expiry: Date? = null,
    val offlineMetaData: Map<String, String>? = null,
) : Parcelable {
    /** Valid from its start (if any) until its expiry (if any). */
    fun isValid(now: Date = Date()): Boolean =
        (validFrom == null || !now.before(validFrom)) && (expiry == null || now.before(expiry))
}
