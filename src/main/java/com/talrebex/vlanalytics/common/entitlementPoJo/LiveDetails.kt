/*
 * Gson-mapped live-stream settings: region and live id strings, a start-over time, and DVR and
 * low-latency flags.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class LiveDetails {
    @SerializedName("mediaLiveRegion")
    var mediaLiveRegion: String? = null

    /**
     * Gson builds this class through its no-argument constructor, so absent keys leave 0 and false
     * in place.
     */
    @SerializedName("startOverTime")
    var startOverTime: Long = 0

    @SerializedName("isDvrEnabled")
    var isDvrEnabled: Boolean = false

    @SerializedName("isLowLatency")
    var isLowLatency: Boolean = false

    @SerializedName("mediaLiveId")
    var mediaLiveId: String? = null
}
