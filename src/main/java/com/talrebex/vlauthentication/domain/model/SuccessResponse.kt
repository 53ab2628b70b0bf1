package com.talrebex.vlauthentication.domain.model

import Ea.SerializedName
import No.Serializable
import androidx.annotation.Keep

/**
 * success defaults to null; null is a third state besides true and false.
 */
@Serializable
@Keep
data class SuccessResponse(
    @SerializedName("success")
    val success: Boolean? = null
)
