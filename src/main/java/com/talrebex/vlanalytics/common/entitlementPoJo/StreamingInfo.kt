package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

/** How the video streams; the analytics code reads only whether it is live. */
class StreamingInfo {
    @SerializedName("isLiveStream")
    var isIsLiveStream: Boolean = false
}
