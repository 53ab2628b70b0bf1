/*
 * Describes a requestor by id and name, with its lists of domains and mvpds; @Keep stops code
 * shrinking from removing or renaming it, so Gson's reflection still finds it.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Requestor (
    @SerializedName("domains")
    val domains: List<Domain>,
    @SerializedName("id")
    val id: String,
    @SerializedName("mvpds")
    val mvpds: List<Mvpd>,
    @SerializedName("name")
    val name: String
)
