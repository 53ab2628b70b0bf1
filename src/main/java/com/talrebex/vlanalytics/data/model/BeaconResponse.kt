package com.talrebex.vlanalytics.data.model

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * requestId has no default and must be present; statusCode defaults to 0.
 */
@Keep
data class BeaconResponse(
    @b_2("requestId") val requestId: List<String>,
    @b_2("statusCode") var statusCode: Int = 0
)
