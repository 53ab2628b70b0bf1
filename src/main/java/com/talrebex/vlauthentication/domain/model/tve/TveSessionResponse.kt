/*
 * Carries a session reply that Gson decodes from JSON whose keys match the property names exactly;
 * @Keep preserves the class under code shrinking so the reflection-based mapping still works.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * All nine properties are non-null strings, and the notBefore and notAfter bounds are kept as text
 * rather than parsed times.
 */
@Keep
data class TveSessionResponse(
    @SerializedName("actionName")
    val actionName: String,
    @SerializedName("actionType")
    val actionType: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("mvpd")
    val mvpd: String,
    @SerializedName("notAfter")
    val notAfter: String,
    @SerializedName("notBefore")
    val notBefore: String,
    @SerializedName("serviceProvider")
    val serviceProvider: String,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("url")
    val url: String
)
