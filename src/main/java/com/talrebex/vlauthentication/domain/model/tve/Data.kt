package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.Serializable

/**
 * Null defaults make every property optional for kotlinx.serialization decoding; hbaStatus is
 * annotated with the hba_status key.
 */
@Serializable
data class Data(
    @b_2("zip")
    val zip: String? = null,
    @b_2("encryptedZip")
    val encryptedZip: String? = null,
    @b_2("upstreamUserID")
    val upstreamUserID: String? = null,
    @b_2("userID")
    val userID: String? = null,
    @b_2("mvpd")
    val mvpd: String? = null,
    @b_2("householdID")
    val householdID: String? = null,
    @b_2("hba_status")
    val hbaStatus: Boolean? = null
)
