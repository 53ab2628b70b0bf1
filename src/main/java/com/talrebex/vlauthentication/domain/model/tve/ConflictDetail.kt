/*
 * Gson-mapped record of six fields, one of them a nested Metadata object.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Kotlin marks every field non-null, but Gson sets fields by reflection, so an absent JSON key can
 * still leave a null here.
 */
@Keep
data class ConflictDetail(

    @SerializedName("applicationName")
    val applicationName: String,

    @SerializedName("channel")
    val channel: String,

    @SerializedName("deviceName")
    val deviceName: String,

    @SerializedName("metadata")
    val metadata: Metadata,

    @SerializedName("startedAt")
    val startedAt: String,

    @SerializedName("terminationCode")
    val terminationCode: String
)
