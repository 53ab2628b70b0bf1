/*
 * Gson-mapped domain: a name plus a flag telling whether it is mvpdInitiated.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Domain(
    @SerializedName("mvpdInitiated")
    val mvpdInitiated: Boolean,
    @SerializedName("name")
    val name: String
)
