/*
 * Response model; Gson reads the JSON decisions array into a list of PreAuthDecision items.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TvePreAuthResponse(
    @SerializedName("decisions") val decisions: List<PreAuthDecision>
)
