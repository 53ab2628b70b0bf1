/*
 * Holds one Gson-mapped authorization decision for a resource: the authorized flag, the notBefore
 * and notAfter bounds, the mvpd, provider, source and Token, with error details left null unless
 * present.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Decision(
    @SerializedName("authorized")
    val authorized: Boolean,
    @SerializedName("mvpd")
    val mvpd: String,
    @SerializedName("notAfter")
    val notAfter: Long,
    @SerializedName("notBefore")
    val notBefore: Long,
    @SerializedName("resource")
    val resource: String,
    @SerializedName("serviceProvider")
    val serviceProvider: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("token")
    val token: Token,
    @SerializedName("error")
    val error: ErrorDetails? = null
)
