/*
 * Parsed reply to a beacon POST: returned request ids and a statusCode defaulting to zero.
 */
package com.talrebex.vlanalytics.data.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BeaconResponse(
    @SerializedName("requestId") val requestId: List<String>,
    @SerializedName("statusCode") var statusCode: Int = 0
)
