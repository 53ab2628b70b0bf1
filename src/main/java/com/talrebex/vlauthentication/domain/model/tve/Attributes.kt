package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName

/**
 *  class contains the attributes data class model
 */
data class Attributes(

    @SerializedName("userID")
    val userId: UserId? = null,
    @SerializedName("householdId")
    val householdId: AttributeValue? = null,
    @SerializedName("zip")
    val zip: AttributeValue? = null,
    @SerializedName("parental-controls")
    val parentalControls: AttributeValue? = null,
    @SerializedName("parental-hba_status")
    val hbaStatus: AttributeValue? = null,
    @SerializedName("upstreamUserID")
    val upstreamUserID: UpStreamUserId? = null,
    @SerializedName("mvpd")
    val mvpd: Mvpd? = null
)
