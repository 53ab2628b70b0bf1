/*
 * Holds seven optional fields, each nullable with a null default, so a payload may carry any
 * subset of them.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Data(
    @SerializedName("zip")
    val zip: String? = null,
    @SerializedName("encryptedZip")
    val encryptedZip: String? = null,
    @SerializedName("upstreamUserID")
    val upstreamUserID: String? = null,
    @SerializedName("userID")
    val userID: String? = null,
    @SerializedName("mvpd")
    val mvpd: String? = null,
    @SerializedName("householdID")
    val householdID: String? = null,
    @SerializedName("hba_status")
    val hbaStatus: Boolean? = null
)
