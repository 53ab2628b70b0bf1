/*
 * Request body that Gson writes as a list of resource strings under the JSON key resources.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TvePreAuthRequest(
    @SerializedName("resources") val resources: List<String>
)
