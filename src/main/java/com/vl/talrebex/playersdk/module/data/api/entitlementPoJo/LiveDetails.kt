package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

/**
 * modal hold the details of Live  video.
 */
class LiveDetails {
    /**
     *it denotes weather the DVR is enable for the live video or not.
     */
    @SerializedName("isDvrEnabled")
    var isDvrEnabled = false


    /**
     * meadia Live ID.
     */
    @SerializedName("mediaLiveId")
    var mediaLiveId: String? = null

    /**
     * media Live region .
     */
    @SerializedName("mediaLiveRegion")
    var mediaLiveRegion: String? = null

    /**
     * time indicate the startOverTime.
     */
    @SerializedName("startOverTime")
    var startOverTime: Long = 0

    /**
     * it denotes weather the Lowlatency is enable for the live video or not
     */
    @SerializedName("isLowLatency")
    var isLowLatency = false
}
