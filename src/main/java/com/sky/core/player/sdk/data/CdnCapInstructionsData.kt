/*
 * Gson-mapped payload of per-key cap values plus a time-to-live in seconds; @Keep protects it from
 * code shrinking.
 */
package com.sky.core.player.sdk.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CdnCapInstructionsData(
    @SerializedName("capInstructions")
    val capInstructions: Map<String, Long> = emptyMap(),

    @SerializedName("timeToLiveSeconds")
    val timeToLiveSeconds: Int,
)
