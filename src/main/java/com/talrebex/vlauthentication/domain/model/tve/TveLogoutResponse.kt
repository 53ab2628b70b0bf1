/*
 * Logout response with a single status string that is null when no status value is given.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TveLogoutResponse(
    @SerializedName("status")
    val status: String? = null
)
