/*
 * Holds one optional flag that both kotlinx.serialization and Gson read from the field "iae", and
 * it defaults to null when that field is missing.
 */
package com.talrebex.vlauthentication.domain.model.tv

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyUserSubscription (
    @SerialName("iae")
    @SerializedName("iae")
    var isAccountExist: Boolean? = null
) {
}
