package com.talrebex.vlauthentication.domain.model

import Ea.SerializedName
import No.Serializable
import androidx.annotation.Keep

/**
 * status defaults to null, so callers must tell null apart from false.
 */
@Serializable
@Keep
data class StatusResponse(
    @SerializedName("status")
    val status: Boolean? = null
)
