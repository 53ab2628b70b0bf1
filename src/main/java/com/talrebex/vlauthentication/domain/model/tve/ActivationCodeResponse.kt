package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Model class for the registration code response
 */
@Serializable
data class ActivationCodeResponse(
    /** Registration/activation code*/
    @SerializedName("code")
    var code: String? = null,

    /**Expiration time of the activation code*/
    @SerializedName("notAfter")
    var notAfter: String? = null
)
